/*
 * Places a navigation host inside a full-size box that is inset by the given padding, and maps
 * seven string routes to their screens, starting at "home". The "home" and "apv" routes receive
 * the current back-stack entry, the controller and the version string. The announcements and
 * changelog screens get the version and a back callback.
 */
package com.example.aldaysrp.ui

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable

@Composable
internal fun MainPageNavHost(
    navController: NavHostController,
    currentVersion: String,
    paddingValues: PaddingValues
) {
    // Padding is applied once here, so every destination inherits the same insets without handling
    // them itself.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .padding(paddingValues),
        contentAlignment = Alignment.TopStart
    ) {
        NavHost(navController = navController, startDestination = "home") {
            composable("home") {
                MainPageHomeRoute(it, navController, currentVersion)
            }

            composable("user") {
                UserPage()
            }

            composable("settings") {
                SettingsScreen()
            }

            composable("apv") {
                MainPageApvRoute(it, navController, currentVersion)
            }

            composable("announcements") {
                // The back callback navigates to "update", which adds a new entry, so a later
                // system back returns to this screen.
                AnnouncementsScreen(onBackClick = { navController.navigate("update") }, currentVersion = currentVersion)
            }

            composable("changelog") {
                ChangelogScreen(onBackClick = { navController.navigate("update") }, currentVersion = currentVersion)
            }

            composable("update") {
                UpdateScreen()
            }
        }
    }
}
