/*
 * Shows the installed and latest app versions. When the installed one is older, it also shows a
 * button that opens the download link. On entry, one launched effect runs checkLatestApp on the IO
 * dispatcher, which fills latestApp, and then sets checked. The body reads both states: while the
 * check runs, only the installed version shows. Once checked is set with no version, a failure
 * line appears. With a version, it shows either the button or the up-to-date note.
 */
package com.example.aldaysrp.ui

import android.content.Intent
import android.net.Uri
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.example.aldaysrp.data.AppVersion
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

@Composable
fun UpdateScreen() {
    val context = LocalContext.current
    // Remembered, so it is read once while the screen stays in composition.
    val currentVersion = remember { installedVersion(context) }
    val latestApp = remember { mutableStateOf<AppVersion?>(null) }
    // Tells a finished check apart from one still running, since latestApp is null in both cases.
    val checked = remember { mutableStateOf(false) }

    LaunchedEffect(Unit) {
        withContext(Dispatchers.IO) { checkLatestApp(latestApp) }
        // Runs after withContext returns, whether or not a version came in, because checkLatestApp
        // catches its own exceptions.
        checked.value = true
    }

    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(darkBackground)
    ) {
        ScreenTitle("Update")
        Column(modifier = Modifier.padding(horizontal = 16.dp)) {
            Text(text = "Geïnstalleerde versie: $currentVersion", color = textColor, fontSize = 18.sp)
            val latest = latestApp.value
            if (latest != null) {
                Text(text = "Nieuwste versie: ${latest.version}", color = textColor, fontSize = 18.sp)
                Spacer(Modifier.height(16.dp))
                // Example from the tests: installed 1.0.0 against 1.2.0 shows the button, while
                // against 0.9.5 it shows the up-to-date text.
                if (isVersionOlder(currentVersion, latest.version)) {
                    Button(
                        onClick = {
                            context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(latest.download_url)))
                        },
                        colors = ButtonDefaults.buttonColors(containerColor = updateButtonColor, contentColor = textColor)
                    ) {
                        Text("Download update")
                    }
                } else {
                    Text(text = "Je hebt de nieuwste versie.", color = statusOnline)
                }
            } else if (checked.value) {
                Text(text = "De nieuwste versie kon niet worden opgehaald.", color = statusOffline)
            }
        }
    }
}
