/*
 * Hosts HomeScreen for a navigation destination, giving it the version string and a callback that
 * navigates to the "update" route.
 */
package com.example.aldaysrp.ui

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

@Composable
fun AnimatedContentScope.MainPageHomeRoute(
    backStackEntry: NavBackStackEntry,
    navController: NavHostController,
    currentVersion: String
) {
    // remember keyed on navController keeps one lambda across recompositions and replaces it only
    // if a different controller arrives.
    val onUpdate = remember(navController) {
        {
            navController.navigate("update")
        }
    }

    HomeScreen(navToUpdate = onUpdate, currentVersion = currentVersion)
}
