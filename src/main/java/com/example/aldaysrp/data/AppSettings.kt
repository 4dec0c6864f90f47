/*
 * Holds feature flags read from the server; every flag defaults to false.
 */
package com.example.aldaysrp.data

data class AppSettings(
    val apv: Boolean = false,
    val announcements: Boolean = false,
    val changelog: Boolean = false
)
