package com.example.aldaysrp.ui

import android.util.Log
import androidx.compose.runtime.MutableState
import com.example.aldaysrp.data.ApiClient
import com.example.aldaysrp.data.AppVersion

// Fetches the latest version into the banner's state; a failed check keeps the last value.
internal suspend fun checkLatestApp(latestApp: MutableState<AppVersion?>) {
    try {
        latestAppUpdate(latestApp, ApiClient.instance.getLatestAppVersion())
    } catch (e: Exception) {
        Log.e("APP_UPDATE", "Error", e)
    }
}
