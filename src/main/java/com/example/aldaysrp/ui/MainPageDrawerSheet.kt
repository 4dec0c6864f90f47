/*
 * Fills a navigation drawer column with a title and one tile per route. Home and Update always
 * appear, while APV, Announcements and Changelog appear only when their matching flags in
 * appSettings are true. Each tile navigates to its route and then closes the drawer through the
 * caller's coroutine scope. The tile whose route equals currentRoute is marked selected, so a null
 * route selects none.
 */
package com.example.aldaysrp.ui

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.DrawerState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavHostController
import com.example.aldaysrp.data.AppSettings
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

@Composable
fun ColumnScope.MainPageDrawerSheet(
    currentRoute: String?,
    navController: NavHostController,
    scope: CoroutineScope,
    drawerState: DrawerState,
    appSettings: MutableState<AppSettings>
) {
    Spacer(Modifier.height(32.dp))

    Text(
        "AldaysRP",
        modifier = Modifier.padding(horizontal = 20.dp),
        color = textColor,
        fontSize = 24.sp
    )

    Spacer(Modifier.height(24.dp))

    DrawerTileItem(
        text = "Home",
        selected = currentRoute == "home"
    ) {
        // launchSingleTop stops repeated taps from stacking another copy of a destination that is
        // already on top of the back stack.
        navController.navigate("home") { launchSingleTop = true }
        // close() is a suspend function, so it runs in the passed scope; navigation is requested
        // first and the drawer animates shut afterwards.
        scope.launch { drawerState.close() }
    }

    // Reading appSettings.value here ties this tile to the state, so a new settings value shows or
    // hides it on the next recomposition.
    if (appSettings.value.apv) {
        DrawerTileItem(
            text = "APV",
            selected = currentRoute == "apv"
        ) {
            navController.navigate("apv") { launchSingleTop = true }
            scope.launch { drawerState.close() }
        }
    }

    if (appSettings.value.announcements) {
        DrawerTileItem(
            text = "Announcements",
            selected = currentRoute == "announcements"
        ) {
            navController.navigate("announcements") { launchSingleTop = true }
            scope.launch { drawerState.close() }
        }
    }

    if (appSettings.value.changelog) {
        DrawerTileItem(
            text = "Changelog",
            selected = currentRoute == "changelog"
        ) {
            navController.navigate("changelog") { launchSingleTop = true }
            scope.launch { drawerState.close() }
        }
    }

    DrawerTileItem(
        text = "Update",
        selected = currentRoute == "update"
    ) {
        // Update has no settings flag, so this tile stays reachable whatever appSettings holds.
        navController.navigate("update") { launchSingleTop = true }
        scope.launch { drawerState.close() }
    }
}
