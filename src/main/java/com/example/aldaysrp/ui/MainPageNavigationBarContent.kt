/*
 * Emits three bottom-bar items, Home, User and Settings. Each item is highlighted when
 * currentRoute equals its route string and navigates to that route when tapped. A null
 * currentRoute leaves all three unselected.
 */
package com.example.aldaysrp.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Home
import androidx.compose.material.icons.filled.Person
import androidx.compose.material.icons.filled.Settings
import androidx.compose.material3.Icon
import androidx.compose.material3.NavigationBarItem
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.navigation.NavHostController

@Composable
internal fun RowScope.MainPageNavigationBarContent(
    currentRoute: String?,
    navController: NavHostController
) {
    // launchSingleTop stops a repeated tap from pushing a second copy of "home" when it is already
    // on top of the back stack.
    val homeClick = remember(navController) {
        {
            navController.navigate("home") { launchSingleTop = true }
        }
    }
    // Selection is a plain string comparison, so these route names must match the destinations'
    // route strings exactly, or no item lights up.
    NavigationBarItem(
        selected = currentRoute == "home",
        onClick = homeClick,
        icon = { Icon(Icons.Filled.Home, contentDescription = null) },
        label = { Text("Home") }
    )

    // Each click lambda is remembered per navController, so recomposing the bar reuses the same
    // handlers instead of creating new ones.
    val userClick = remember(navController) {
        {
            navController.navigate("user") { launchSingleTop = true }
        }
    }
    NavigationBarItem(
        selected = currentRoute == "user",
        onClick = userClick,
        icon = { Icon(Icons.Filled.Person, contentDescription = null) },
        label = { Text("User") }
    )

    val settingsClick = remember(navController) {
        {
            navController.navigate("settings") { launchSingleTop = true }
        }
    }
    NavigationBarItem(
        selected = currentRoute == "settings",
        onClick = settingsClick,
        icon = { Icon(Icons.Filled.Settings, contentDescription = null) },
        label = { Text("Settings") }
    )
}
