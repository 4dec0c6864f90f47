/*
 * The email and password that UserPage sends with its login call.
 */
package com.example.aldaysrp.data

data class LoginRequest(
    val email: String,
    val password: String
)
