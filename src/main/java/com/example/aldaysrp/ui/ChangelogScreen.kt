/*
 * Lists releases as cards headed "Versie" plus the version number, with the date below and each
 * change on a bullet line. The back arrow and the update banner both call onBackClick.
 */
package com.example.aldaysrp.ui

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import com.example.aldaysrp.data.ApiClient

@Composable
fun ChangelogScreen(onBackClick: () -> Unit, currentVersion: String) = ApiListScreen(
    load = { ApiClient.instance.getChangelog() },
    errorText = "De changelog kon niet worden geladen.",
    header = {
        ScreenTitle("Changelog", onBackClick)
        UpdateBanner(onBackClick, currentVersion)
    }
) { entry ->
    CardTitle("Versie ${entry.version}", entry.date)
    entry.changes.forEach { Text(text = "• $it", color = textColor) }
}
