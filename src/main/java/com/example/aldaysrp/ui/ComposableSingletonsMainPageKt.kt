package com.example.aldaysrp.ui

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Home
import androidx.compose.material.icons.filled.Menu
import androidx.compose.material.icons.filled.Person
import androidx.compose.material.icons.filled.Settings
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

/**
 * The fixed content of the top bar (title, menu icon) and of the bottom bar's tabs (icon, label).
 */
object ComposableSingletonsMainPageKt {
    val lambda1: @Composable () -> Unit = { Text("AldaysRP", color = textColor) }
    val lambda2: @Composable () -> Unit = { Icon(Icons.Filled.Menu, contentDescription = "Menu", tint = textColor) }
    val lambda3: @Composable () -> Unit = { Icon(Icons.Filled.Home, contentDescription = null) }
    val lambda4: @Composable () -> Unit = { Text("Home") }
    val lambda5: @Composable () -> Unit = { Icon(Icons.Filled.Person, contentDescription = null) }
    val lambda6: @Composable () -> Unit = { Text("User") }
    val lambda7: @Composable () -> Unit = { Icon(Icons.Filled.Settings, contentDescription = null) }
    val lambda8: @Composable () -> Unit = { Text("Settings") }
}
