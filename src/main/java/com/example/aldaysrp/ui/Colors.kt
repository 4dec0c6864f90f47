/*
 * Defines the app's shared ARGB colors. statusOffline also colors error lines, and statusOnline
 * colors the up-to-date note.
 */
package com.example.aldaysrp.ui

import androidx.compose.ui.graphics.Color

val darkBackground = Color(0xFF121218)
val textColor = Color(0xFFFFFFFF)
val secondaryText = Color(0xFFB0B0BA)
val drawerTile = Color(0xFF23232E)
val selectedTile = Color(0xFF3D4FA8)
val updateButtonColor = Color(0xFF1E6E3A)
val statusCardBackground = Color(0xFF1E1E2A)
val statusText = Color(0xFFFFFFFF)
val statusOnline = Color(0xFF4CD964)
val statusOffline = Color(0xFFFF5A52)
