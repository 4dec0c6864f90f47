/*
 * Shared reply type for the login, register, current-user and logout calls.
 */
package com.example.aldaysrp.data

data class UserResponse(
    val success: Boolean,
    val message: String? = null,
    val user: User? = null
)
