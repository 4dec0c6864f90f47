/*
 * One announcement's title, body and date, shown as a card.
 */
package com.example.aldaysrp.data

data class Announcement(
    val title: String,
    val content: String,
    val date: String
)
