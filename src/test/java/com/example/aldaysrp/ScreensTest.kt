/*
 * Checks the drawer screens against the stub server: the APV, announcement and changelog lists, a
 * failed load, back navigation, and the update screen's button. openFromDrawer launches the
 * activity, opens the menu and clicks a matching tile. Tests then wait for loaded text, and the
 * download test reads the intent the app started from Robolectric's shadow application.
 */
package com.example.aldaysrp

import android.content.Intent
import androidx.compose.ui.test.assertCountEquals
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Shadows.shadowOf

class ScreensTest : AppTest() {
    private fun openFromDrawer(tile: String) {
        launch()
        compose.onNodeWithContentDescription("Menu").performClick()
        waitFor(tile)
        // onFirst picks one node in case the tile text matches more than once.
        compose.onAllNodesWithText(tile).onFirst().performClick()
    }

    @Test
    fun apvListsCategoriesWithBanner() {
        openFromDrawer("APV")
        waitFor("Verkeer")
        compose.onNodeWithText("Art. 2 Houd je aan de maximumsnelheid.").assertExists()
        waitFor("Nieuwe update beschikbaar! (v1.2.0)")
    }

    @Test
    fun failedLoadShowsMessage() {
        Stub.set("apv", "\"kapot\"")
        openFromDrawer("APV")
        waitFor("De APV kon niet worden geladen.")
    }

    /**
     * Back on these screens is wired to the update action, so the update screen is expected after
     * pressing Terug.
     */
    private fun listsAndBackOpensUpdate(tile: String, entry: String, detail: String) {
        openFromDrawer(tile)
        waitFor(entry)
        compose.onNodeWithText(detail).assertExists()
        compose.onNodeWithContentDescription("Terug").performClick()
        // 1.0.0 is the installed version the tests expect the app to report.
        waitFor("Geïnstalleerde versie: 1.0.0")
    }

    @Test
    fun announcementsListAndBackOpensUpdate() =
        listsAndBackOpensUpdate("Announcements", "De server draait nu op nieuwe hardware.", "2026-12-01")

    @Test
    fun changelogListsAndBackOpensUpdate() =
        listsAndBackOpensUpdate("Changelog", "Versie 1.1.0", "• Aankondigingen toegevoegd")

    @Test
    fun updateButtonOpensDownloadLink() {
        openFromDrawer("Update")
        waitFor("Nieuwste versie: 1.2.0")
        compose.onNodeWithText("Download update").performClick()
        // Robolectric records the started intent instead of opening anything, so its action and
        // URL can be compared.
        val started = shadowOf(ApplicationProvider.getApplicationContext<android.app.Application>()).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, started.action)
        assertEquals("https://rp-server.example/downloads/aldaysrp.apk", started.dataString)
    }

    @Test
    fun updateScreenWithoutNewerVersionHasNoButton() {
        // 0.9.5 is older than the installed 1.0.0, so only the up-to-date text should show.
        Stub.set("latest", """{"version": "0.9.5", "download_url": "x"}""")
        openFromDrawer("Update")
        waitFor("Je hebt de nieuwste versie.")
        compose.onAllNodesWithText("Download update").assertCountEquals(0)
    }
}
