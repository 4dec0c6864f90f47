/*
 * Fetches the current server status through the shared API client.
 */
package com.example.aldaysrp.ui

import com.example.aldaysrp.data.ApiClient
import com.example.aldaysrp.data.ServerStatus

/**
 * Errors are not caught here, so they reach the caller.
 */
suspend fun fetchServerStatus(): ServerStatus = ApiClient.instance.getServerStatus()
