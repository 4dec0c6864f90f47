/*
 * Lists announcements as cards, each with its title, its date as a subtitle, and its content. The
 * title's back arrow and the update banner both call onBackClick.
 */
package com.example.aldaysrp.ui

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import com.example.aldaysrp.data.ApiClient

@Composable
fun AnnouncementsScreen(onBackClick: () -> Unit, currentVersion: String) = ApiListScreen(
    load = { ApiClient.instance.getAnnouncements() },
    errorText = "De aankondigingen konden niet worden geladen.",
    header = {
        ScreenTitle("Aankondigingen", onBackClick)
        UpdateBanner(onBackClick, currentVersion)
    }
) { announcement ->
    CardTitle(announcement.title, announcement.date)
    Text(text = announcement.content, color = textColor)
}
