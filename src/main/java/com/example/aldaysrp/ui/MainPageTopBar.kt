/*
 * Builds the top app bar with the app title. MainPageNavigationIcon fills its navigation slot, so
 * the menu button opens the drawer through the shared scope and drawerState.
 */
package com.example.aldaysrp.ui

import androidx.compose.material3.DrawerState
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import kotlinx.coroutines.CoroutineScope

/**
 * The opt-in covers TopAppBar and TopAppBarDefaults, which Material 3 marks with
 * ExperimentalMaterial3Api.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun MainPageTopBar(
    scope: CoroutineScope,
    drawerState: DrawerState
) = TopAppBar(
    title = { Text("AldaysRP", color = textColor) },
    navigationIcon = { MainPageNavigationIcon(scope, drawerState) },
    colors = TopAppBarDefaults.topAppBarColors(containerColor = darkBackground)
)
