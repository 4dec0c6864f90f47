/*
 * One release's version, date and list of changes for ChangelogScreen.
 */
package com.example.aldaysrp.data

data class Changelog(
    val version: String,
    val date: String,
    val changes: List<String>
)
