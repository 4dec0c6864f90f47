/*
 * Drives MainActivity under Robolectric against the stub server to check the home tab, update
 * banner, drawer and bottom bar, and also unit-tests isVersionOlder. Each UI test may first change
 * one key of the stub data with Stub.set, then launches the activity. It waits for text that
 * appears only after a network load, then asserts on the rest of the screen.
 */
package com.example.aldaysrp

import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.assertCountEquals
import androidx.compose.ui.test.assertIsNotDisplayed
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import com.example.aldaysrp.ui.isVersionOlder
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class MainPageTest : AppTest() {
    /**
     * Also matching the Tab role keeps other nodes that show the same label from being found.
     */
    private fun tab(label: String) =
        compose.onNode(hasText(label) and SemanticsMatcher.expectValue(SemanticsProperties.Role, Role.Tab))

    @Test
    fun startShowsBarsAndHome() {
        launch()
        compose.onNodeWithContentDescription("Menu").assertExists()
        tab("User").assertExists()
        compose.onNodeWithText("Welkom bij").assertExists()
        // Waited for because the status arrives asynchronously; the numbers come from the stub
        // data.
        waitFor("Spelers: 12/64")
        compose.onNodeWithText("RP Server").assertExists()
        compose.onNodeWithText("Status: Online").assertExists()
    }

    @Test
    fun homeShowsOfflineWhenStatusFails() {
        // A string where an object is expected makes the status load fail, and the test expects
        // 0/0 and Offline.
        Stub.set("status", "\"kapot\"")
        launch()
        waitFor("Spelers: 0/0")
        compose.onNodeWithText("Status: Offline").assertExists()
    }

    @Test
    fun updateBannerOpensUpdateScreen() {
        launch()
        waitFor("Nieuwe update beschikbaar! (v1.2.0)")
        compose.onNodeWithText("Klik hier om te updaten.").performClick()
        waitFor("Geïnstalleerde versie: 1.0.0")
    }

    @Test
    fun noUpdateBannerForTheInstalledVersion() {
        // Latest 1.0 against installed 1.0.0 is not older once missing parts count as zero, so no
        // banner is expected.
        Stub.set("latest", """{"version": "1.0", "download_url": "x"}""")
        launch()
        waitFor("Spelers: 12/64")
        // An absent banner has no text to wait for, so a fixed pause gives the check time before
        // asserting zero matches.
        Thread.sleep(500)
        compose.onAllNodesWithText("Nieuwe update", substring = true).assertCountEquals(0)
    }

    @Test
    fun drawerShowsFlaggedTilesAndNavigates() {
        // Only announcements is enabled, so the drawer must hide the APV and Changelog tiles.
        Stub.set("settings", """{"apv": false, "announcements": true, "changelog": false}""")
        launch()
        compose.onNodeWithContentDescription("Menu").performClick()
        waitFor("Announcements")
        compose.onAllNodesWithText("APV").assertCountEquals(0)
        compose.onAllNodesWithText("Changelog").assertCountEquals(0)

        Stub.reset()
        // The test expects the drawer to pick up the restored settings within 10 seconds of
        // test-clock time.
        compose.mainClock.advanceTimeBy(10_000)
        waitFor("APV")
        compose.onNodeWithText("Changelog").assertExists()

        compose.onNodeWithText("Announcements").performClick()
        waitFor("Nieuwe server")
        // After navigating, the drawer is expected to close, so its tile is no longer displayed.
        compose.onNodeWithText("Announcements").assertIsNotDisplayed()
    }

    @Test
    fun bottomBarOpensTabs() {
        launch()
        tab("User").performClick()
        waitFor("Account")
        tab("Settings").performClick()
        waitFor("Settings Page")
        tab("Home").performClick()
        waitFor("Welkom bij")
    }
}

class VersionTest {
    @Test
    fun isVersionOlderComparesPartsAsNumbers() {
        // Parts compare as numbers, so 9 is below 10. Missing parts count as zero, so 1.2 equals
        // 1.2.0. 2.0-beta does not count as older than 2.0.
        assertTrue(isVersionOlder("1.9", "1.10"))
        assertFalse(isVersionOlder("1.10", "1.9"))
        assertFalse(isVersionOlder("1.2", "1.2.0"))
        assertTrue(isVersionOlder("1.2", "1.2.1"))
        assertFalse(isVersionOlder("2.0-beta", "2.0"))
        assertTrue(isVersionOlder("0.0", "0.0.1"))
    }
}
