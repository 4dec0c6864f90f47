/*
 * Account record parsed from server JSON; the snake_case names match its keys, and nullable fields
 * may be missing.
 */
package com.example.aldaysrp.data

data class User(
    val id: Int,
    val first_name: String,
    val last_name: String? = null,
    val email: String,
    val role: String,
    val discord_id: String? = null,
    val discord_username: String? = null,
    val discord_avatar: String? = null,
    val created_at: String? = null
)
