/*
 * Wraps MainPageDrawerSheet in a Material 3 ModalDrawerSheet coloured with darkBackground, passing
 * along the route, controller, coroutine scope, drawer state and settings holder unchanged.
 */
package com.example.aldaysrp.ui

import androidx.compose.material3.DrawerState
import androidx.compose.material3.ModalDrawerSheet
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.navigation.NavHostController
import com.example.aldaysrp.data.AppSettings
import kotlinx.coroutines.CoroutineScope

@Composable
fun MainPageDrawerContent(
    currentRoute: String?,
    navController: NavHostController,
    scope: CoroutineScope,
    drawerState: DrawerState,
    appSettings: MutableState<AppSettings>
) = ModalDrawerSheet(drawerContainerColor = darkBackground) {
    // appSettings is passed as the MutableState holder itself, so the sheet gets the state object
    // rather than a snapshot of its current value.
    MainPageDrawerSheet(currentRoute, navController, scope, drawerState, appSettings)
}
