/*
 * Shows the APV categories from the API as cards, each with its name and rule lines. An update
 * banner and the title sit above them, and the banner's click calls onNavigateToUpdate.
 */
package com.example.aldaysrp.ui

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import com.example.aldaysrp.data.ApiClient

@Composable
fun APVScreen(onNavigateToUpdate: () -> Unit, currentVersion: String) = ApiListScreen(
    load = { ApiClient.instance.getAPVCategories() },
    errorText = "De APV kon niet worden geladen.",
    header = {
        UpdateBanner(onNavigateToUpdate, currentVersion)
        ScreenTitle("APV")
    }
) { category ->
    CardTitle(category.name)
    category.rules.forEach { Text(text = it, color = textColor) }
}
