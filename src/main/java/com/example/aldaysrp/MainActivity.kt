/*
 * Starts the app's Compose UI: when the activity is created, it sets its content to MainPage
 * inside a Material 3 theme that uses the dark color scheme.
 */
package com.example.aldaysrp

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.darkColorScheme
import com.example.aldaysrp.ui.MainPage

class MainActivity : ComponentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent { MaterialTheme(colorScheme = darkColorScheme()) { MainPage() } }
    }
}
