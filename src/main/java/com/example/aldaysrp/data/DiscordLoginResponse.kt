/*
 * Reply to the Discord app callback, with an optional message and user.
 */
package com.example.aldaysrp.data

data class DiscordLoginResponse(
    val success: Boolean,
    val message: String? = null,
    val user: User? = null
)
