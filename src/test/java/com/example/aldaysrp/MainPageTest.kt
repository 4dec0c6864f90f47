package com.example.aldaysrp

import androidx.compose.ui.test.assertCountEquals
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import org.junit.Test

class MainPageTest : AppTest() {
    @Test
    fun startShowsBarsAndHome() {
        launch()
        compose.onNodeWithContentDescription("Menu").assertExists()
        compose.onNodeWithText("User").assertExists()
        compose.onNodeWithText("Settings").assertExists()
        compose.onNodeWithText("Welkom bij").assertExists()
        waitFor("Spelers: 12/64")
        compose.onNodeWithText("RP Server").assertExists()
        compose.onNodeWithText("Status: Online").assertExists()
    }
}
