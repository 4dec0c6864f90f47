/*
 * Fetches the app settings through the shared ApiClient instance and suspends until the call
 * returns.
 */
package com.example.aldaysrp.ui

import com.example.aldaysrp.data.ApiClient
import com.example.aldaysrp.data.AppSettings

suspend fun loadAppSettings(): AppSettings = ApiClient.instance.getAppSettings()
