/*
 * Exercises the account tab end to end against the stub server: registering, logging out and back
 * in, a wrong password, and Discord login through a link. Before each test, a blocking logout
 * clears any session an earlier test left, since the server lives for the whole JVM. The Discord
 * test fetches the authorize URL the app opened without following redirects. It takes the Location
 * header and relaunches the activity with that link.
 */
package com.example.aldaysrp

import android.app.Application
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.assertCountEquals
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextInput
import androidx.test.core.app.ApplicationProvider
import com.example.aldaysrp.data.ApiClient
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.robolectric.Shadows.shadowOf

class UserPageTest : AppTest() {
    @Before
    fun logOut() {
        runBlocking { ApiClient.instance.logout() }
    }

    private fun openUserPage() {
        compose.onNode(hasText("User") and SemanticsMatcher.expectValue(SemanticsProperties.Role, Role.Tab))
            .performClick()
    }

    private fun type(field: String, text: String) = compose.onNodeWithText(field).performTextInput(text)

    /**
     * Scrolls first because the column scrolls, and a button may sit below the visible area.
     */
    private fun click(button: String) = compose.onNodeWithText(button).performScrollTo().performClick()

    @Test
    fun registerLogOutAndLogInAgain() {
        launch()
        openUserPage()
        waitFor("Registreren")
        // This first click only reveals the name fields; the second one below sends the
        // registration.
        click("Registreren")
        type("Voornaam", "Anna")
        type("Achternaam", "Jansen")
        type("E-mail", "anna@example.nl")
        type("Wachtwoord", "geheim")
        click("Registreren")
        waitFor("Anna Jansen")
        compose.onNodeWithText("Rol: user").assertExists()

        click("Uitloggen")
        waitFor("Inloggen met Discord")
        // The field texts survive logout, so the same email and password log in again.
        click("Inloggen")
        waitFor("Anna Jansen")
    }

    @Test
    fun wrongPasswordShowsMessageAndNoProfile() {
        launch()
        openUserPage()
        waitFor("Inloggen")
        type("E-mail", "niemand@example.nl")
        type("Wachtwoord", "fout")
        click("Inloggen")
        // The text comes from the server's reply, shown because its success is false.
        waitFor("Onjuist e-mailadres of wachtwoord.")
        compose.onAllNodesWithText("Uitloggen").assertCountEquals(0)
    }

    @Test
    fun discordLinkLogsIn() {
        val first = launch()
        openUserPage()
        waitFor("Inloggen met Discord")
        click("Inloggen met Discord")
        compose.waitUntil(10_000) { shadowOf(ApplicationProvider.getApplicationContext<Application>()).peekNextStartedActivity() != null }
        val url = shadowOf(ApplicationProvider.getApplicationContext<Application>()).nextStartedActivity.dataString!!
        // The app opens the server's URL unchanged: the base URL followed by discord/authorize.
        assertEquals(System.getProperty("aldaysrp.api") + "discord/authorize", url)
        // Closing the first activity lets the link start a fresh one, whose intent carries the
        // code.
        first.close()

        val client = OkHttpClient.Builder().followRedirects(false).build()
        // With redirects off, the response keeps its Location header, the link that is handed to
        // the app.
        val link = client.newCall(Request.Builder().url(url).build()).execute().use { it.header("Location")!! }
        launch(linkIntent(link))
        openUserPage()
        waitFor("Discord: discord_speler")
    }
}
