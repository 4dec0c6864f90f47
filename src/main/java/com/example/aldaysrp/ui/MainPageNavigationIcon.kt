/*
 * Shows a menu IconButton that opens the drawer. DrawerState.open suspends while it animates, so
 * the click launches it in the caller's CoroutineScope.
 */
package com.example.aldaysrp.ui

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Menu
import androidx.compose.material3.DrawerState
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

@Composable
internal fun MainPageNavigationIcon(
    scope: CoroutineScope,
    drawerState: DrawerState
) {
    // Keyed on both scope and drawerState, so the lambda is rebuilt if either changes and the
    // click never targets an outdated drawer or scope.
    val click: () -> Unit = remember(scope, drawerState) {
        { scope.launch { drawerState.open() } }
    }

    IconButton(
        onClick = click,
        content = { Icon(Icons.Filled.Menu, contentDescription = "Menu", tint = textColor) }
    )
}
