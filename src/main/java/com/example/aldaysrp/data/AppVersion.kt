/*
 * The newest app version and the link its update button opens.
 */
package com.example.aldaysrp.data

data class AppVersion(
    val version: String,
    val download_url: String
)
