package com.example.aldaysrp.ui

import androidx.compose.runtime.MutableState
import com.example.aldaysrp.data.AppVersion

// Stores the fetched version in the update banner's state.
internal suspend fun latestAppUpdate(latestApp: MutableState<AppVersion?>, result: AppVersion) {
    // Writing the state value recomposes any composable reading latestApp.
    latestApp.value = result
}
