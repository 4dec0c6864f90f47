/*
 * Builds the app's main Compose screen, which is a navigation drawer wrapping a scaffold whose top
 * bar, bottom bar and nav host share one nav controller and one drawer state. MainPage polls the
 * app settings every 10 seconds and passes the state holder to the drawer. HomeScreen polls the
 * server status, and its UpdateBanner polls for the latest release, each in its own LaunchedEffect
 * loop that lasts as long as that composable stays in composition. The installed version is read
 * once in MainPage and passed down through the nav host. isVersionOlder then compares it with the
 * latest release to decide whether the banner appears.
 */
package com.example.aldaysrp.ui

import android.content.Context
import android.util.Log
import androidx.compose.animation.animateColorAsState
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.DrawerValue
import androidx.compose.material3.ModalNavigationDrawer
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.rememberDrawerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.compose.currentBackStackEntryAsState
import androidx.navigation.compose.rememberNavController
import com.example.aldaysrp.data.AppSettings
import com.example.aldaysrp.data.AppVersion
import com.example.aldaysrp.data.ServerStatus
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Creates the navigation and drawer state for the whole main screen. The drawer, top bar, bottom
 * bar and nav host all receive the same instances, so a route change or drawer toggle made in one
 * is seen by the others.
 */
@Composable
fun MainPage() {
    val navController = rememberNavController()
    val drawerState = rememberDrawerState(
        initialValue = DrawerValue.Closed
    )
    val scope = rememberCoroutineScope()
    val context = LocalContext.current

    // Every flag starts false, so the drawer sees all three as off until the first load succeeds.
    // A failed load leaves the last good value in place.
    val appSettings = remember {
        mutableStateOf(AppSettings(apv = false, changelog = false, announcements = false))
    }

    // instellingen elke 10 seconden opnieuw ophalen
    LaunchedEffect(Unit) {
        // The loop is bound to the composition: it suspends in delay between rounds, and the
        // effect is cancelled when MainPage leaves composition.
        while (true) {
            try {
                // loadAppSettings runs on the IO dispatcher. The result is written to the state
                // back in the effect's own context, not on the IO thread.
                val settings = withContext(Dispatchers.IO) { loadAppSettings() }
                appSettings.value = settings
                Log.d(
                    "APP_SETTINGS",
                    "APV=${settings.apv}, ANNOUNCEMENTS=${settings.announcements}, CHANGELOG=${settings.changelog}"
                )
            } catch (e: Exception) {
                // Failures are only logged, and the loop still waits and retries 10 seconds later.
                Log.e("APP_SETTINGS", "Error", e)
            }
            delay(10_000)
        }
    }

    // Read once and kept across recompositions.
    val currentVersion = remember { installedVersion(context) }

    // Reading the back stack entry as state makes MainPage recompose on each navigation, so the
    // drawer and the bottom bar always get the current route.
    val backStackEntry = navController.currentBackStackEntryAsState().value
    val currentRoute = backStackEntry?.destination?.route

    ModalNavigationDrawer(
        drawerState = drawerState,
        drawerContent = {
            MainPageDrawerContent(
                currentRoute = currentRoute,
                navController = navController,
                scope = scope,
                drawerState = drawerState,
                appSettings = appSettings
            )
        }
    ) {
        Scaffold(
            topBar = { MainPageTopBar(scope, drawerState) },
            bottomBar = { MainPageNavigationBar(currentRoute, navController) },
            containerColor = darkBackground
        ) {
            // it is the PaddingValues the scaffold provides for its bars, and it is handed to the
            // nav host together with the installed version.
            MainPageNavHost(navController, currentVersion, it)
        }
    }
}

@Composable
fun DrawerTileItem(
    text: String,
    selected: Boolean,
    onClick: () -> Unit
) {
    // Animates between the two tile colours when selected changes instead of switching at once.
    // The empty label only names the animation for tooling.
    val tileColor by animateColorAsState(
        targetValue = if (selected) selectedTile else drawerTile,
        label = ""
    )
    // clickable comes after padding in the modifier chain, so the 16 dp and 6 dp outer margins do
    // not react to taps.
    Card(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp, vertical = 6.dp)
            .clickable { onClick() }, // hele kaart via modifier
        shape = RoundedCornerShape(12.dp),
        colors = CardDefaults.cardColors(containerColor = tileColor)
    ) {
        Box(
            modifier = Modifier.padding(vertical = 14.dp),
            contentAlignment = Alignment.CenterStart
        ) {
            Text(
                text = text,
                color = textColor,
                fontSize = 18.sp,
                modifier = Modifier.padding(start = 16.dp)
            )
        }
    }
}


@Composable
fun UpdateBanner(navToUpdate: () -> Unit, currentVersion: String) {
    // Stays null until a check stores a value, and while it is null the banner is hidden.
    val latestApp = remember { mutableStateOf<AppVersion?>(null) }
    val scope = rememberCoroutineScope()

    // elke 15 seconden de nieuwste versie controleren
    LaunchedEffect(Unit) {
        while (true) {
            // Each check is launched without waiting for it, so checks start every 15 seconds no
            // matter how long the previous one takes. checkLatestApp receives the state holder
            // itself rather than returning a result.
            scope.launch(Dispatchers.IO) { checkLatestApp(latestApp) }
            delay(15_000)
        }
    }

    val latest = latestApp.value
    // Shows only when the latest version is known and strictly newer. For example, current "1.2"
    // with latest "1.10" shows the banner, while equal versions hide it.
    if (latest != null && isVersionOlder(currentVersion, latest.version)) {
        Card(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp, vertical = 8.dp)
                .clickable { navToUpdate() },
            shape = RoundedCornerShape(12.dp),
            colors = CardDefaults.cardColors(containerColor = updateButtonColor)
        ) {
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
                modifier = Modifier.padding(12.dp)
            ) {
                Text(
                    text = "Nieuwe update beschikbaar! (v${latest.version})",
                    color = textColor,
                    fontWeight = FontWeight.Bold
                )
                Text(
                    text = "Klik hier om te updaten.",
                    color = textColor,
                    fontSize = 14.sp
                )
            }
        }
    }
}

@Composable
fun HomeScreen(navToUpdate: () -> Unit, currentVersion: String) {
    // Null until the first round finishes, so the status card is not shown before then.
    val serverStatus = remember { mutableStateOf<ServerStatus?>(null) }

    // serverstatus elke 15 seconden verversen; bij een fout als offline tonen
    LaunchedEffect(Unit) {
        while (true) {
            try {
                val status = withContext(Dispatchers.IO) { fetchServerStatus() }
                serverStatus.value = status
            } catch (e: Exception) {
                // Any failure replaces the last status with an offline placeholder showing 0/0
                // players, so an earlier online status is not kept on screen.
                serverStatus.value = ServerStatus(
                    online = false,
                    players = 0,
                    maxPlayers = 0,
                    serverName = "FiveM Server"
                )
            }
            delay(15_000)
        }
    }

    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(darkBackground),
        contentAlignment = Alignment.TopCenter
    ) {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally,
            modifier = Modifier.padding(top = 32.dp)
        ) {
            // Composes nothing when there is no newer version, and the welcome text then starts
            // directly below the top padding.
            UpdateBanner(navToUpdate, currentVersion)

            Text(
                text = "Welkom bij",
                color = textColor,
                fontSize = 22.sp
            )
            Spacer(Modifier.height(8.dp))
            Text(
                text = "AldaysRP",
                color = textColor,
                fontSize = 34.sp,
                fontWeight = FontWeight.Bold
            )

            Spacer(Modifier.height(24.dp))

            // let skips the whole card while no status has arrived yet.
            serverStatus.value?.let { status ->
                Card(
                    modifier = Modifier
                        .fillMaxWidth(0.9f)
                        .padding(vertical = 8.dp),
                    shape = RoundedCornerShape(12.dp),
                    colors = CardDefaults.cardColors(containerColor = statusCardBackground)
                ) {
                    Column(
                        modifier = Modifier.padding(16.dp),
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start
                    ) {
                        Text(
                            text = status.serverName,
                            color = statusText,
                            fontSize = 20.sp,
                            fontWeight = FontWeight.Bold
                        )
                        Spacer(Modifier.height(8.dp))
                        Row(
                            horizontalArrangement = Arrangement.spacedBy(16.dp),
                            verticalAlignment = Alignment.Top
                        ) {
                            Text(
                                text = "Status: ${if (status.online) "Online" else "Offline"}",
                                color = if (status.online) statusOnline else statusOffline,
                                fontSize = 16.sp
                            )
                            Text(
                                text = "Spelers: ${status.players}/${status.maxPlayers}",
                                color = textColor,
                                fontSize = 16.sp
                            )
                        }
                    }
                }
            }

            Spacer(Modifier.height(16.dp))

            Text(
                text = "Gebruik het menu linksboven om te navigeren.",
                color = secondaryText,
                fontSize = 16.sp
            )
        }
    }
}

// "0.0" is used when versionName is null or the lookup throws, and isVersionOlder then treats any
// version with a nonzero part as newer.
fun installedVersion(context: Context): String =
    try {
        // Flag 0 requests no extra package details, since only versionName is used.
        val info = context.packageManager.getPackageInfo(context.packageName, 0)
        info.versionName ?: "0.0"
    } catch (e: Exception) {
        "0.0"
    }

fun isVersionOlder(current: String, latest: String): Boolean {
    // Each dot-separated part becomes an integer, and a part that is not a plain number counts as
    // 0. For example, "1.2-beta" gives [1, 0], so it compares as older than "1.1".
    val currentParts = current.split(".").map { it.toIntOrNull() ?: 0 }
    val latestParts = latest.split(".").map { it.toIntOrNull() ?: 0 }

    // Walks up to the length of the longer list and treats missing parts as 0, so "1.0" and "1"
    // are equal. Example: "1.2" against "1.10" gives [1, 2] and [1, 10], and 2 < 10 at index 1, so
    // the result is true.
    for (i in 0 until maxOf(currentParts.size, latestParts.size)) {
        val c = currentParts.getOrElse(i) { 0 }
        val l = latestParts.getOrElse(i) { 0 }
        if (c < l) return true
        if (c > l) return false
    }
    // Every part matched, so the current version is not older.
    return false
}

@Composable
fun SettingsScreen() {
    // Shows only a centred label filling the screen on the dark background.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(darkBackground),
        contentAlignment = Alignment.Center
    ) {
        Text(text = "Settings Page", color = textColor)
    }
}
