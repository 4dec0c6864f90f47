/*
 * Server state: online flag, player count and limit, and name.
 */
package com.example.aldaysrp.data

data class ServerStatus(
    val online: Boolean,
    val players: Int,
    val maxPlayers: Int,
    val serverName: String
)
