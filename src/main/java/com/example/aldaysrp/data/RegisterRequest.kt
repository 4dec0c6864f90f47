/*
 * Body for register; Gson uses these snake_case names as JSON keys.
 */
package com.example.aldaysrp.data

data class RegisterRequest(
    val first_name: String,
    val last_name: String,
    val email: String,
    val password: String
)
