/*
 * Holds the URL that UserPage opens to start Discord login.
 */
package com.example.aldaysrp.data

data class DiscordUrlResponse(
    val url: String
)
