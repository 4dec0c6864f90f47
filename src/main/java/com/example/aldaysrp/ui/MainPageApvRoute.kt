/*
 * Hosts APVScreen for a navigation destination, passing it the version string and a callback that
 * navigates to the "update" route.
 */
package com.example.aldaysrp.ui

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

@Composable
fun AnimatedContentScope.MainPageApvRoute(
    backStackEntry: NavBackStackEntry,
    navController: NavHostController,
    currentVersion: String
) {
    // Keyed on navController, so the same lambda instance survives recomposition and is rebuilt
    // only when the controller changes.
    val onUpdate = remember(navController) {
        {
            navController.navigate("update")
        }
    }

    APVScreen(onNavigateToUpdate = onUpdate, currentVersion = currentVersion)
}
