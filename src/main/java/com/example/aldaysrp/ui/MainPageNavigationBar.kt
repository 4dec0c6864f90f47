/*
 * Builds the bottom NavigationBar on darkBackground and fills its row with
 * MainPageNavigationBarContent, which needs that RowScope to place NavigationBarItem entries.
 */
package com.example.aldaysrp.ui

import androidx.compose.material3.NavigationBar
import androidx.compose.runtime.Composable
import androidx.navigation.NavHostController

@Composable
fun MainPageNavigationBar(currentRoute: String?, navController: NavHostController) =
    NavigationBar(containerColor = darkBackground) {
        MainPageNavigationBarContent(currentRoute, navController)
    }
