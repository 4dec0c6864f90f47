/*
 * Holds the loading list shared by the APV, announcement and changelog screens, plus the card and
 * title pieces they draw with. A screen passes a suspend loader, an error text, a header and a
 * card body for each item. ApiListScreen keeps the items and a failure flag in remembered state
 * and fills them from one launched effect. It then renders the header, the optional error line and
 * one InfoCard per item in a LazyColumn.
 */
package com.example.aldaysrp.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Loads the items once on Dispatchers.IO when the screen opens and shows a card for each below
 * the header; a failed load shows errorText instead.
 */
@Composable
fun <T> ApiListScreen(
    load: suspend () -> List<T>,
    errorText: String,
    header: @Composable () -> Unit,
    card: @Composable ColumnScope.(T) -> Unit
) {
    // Starts empty, so until the load returns only the header shows; an empty list from the server
    // looks the same.
    val items = remember { mutableStateOf<List<T>>(emptyList()) }
    val failed = remember { mutableStateOf(false) }

    // Keyed on Unit, the effect runs when the screen enters composition, not on recomposition, so
    // leaving and reopening the screen loads again.
    LaunchedEffect(Unit) {
        try {
            items.value = withContext(Dispatchers.IO) { load() }
        } catch (e: Exception) {
            // Any exception from the loader only sets this flag; items keep their previous value,
            // which is empty on a first load.
            failed.value = true
        }
    }

    LazyColumn(
        modifier = Modifier
            .fillMaxSize()
            .background(darkBackground)
    ) {
        // The header is the first lazy item, so it scrolls away with the cards.
        item { header() }
        if (failed.value) {
            item {
                Text(text = errorText, color = statusOffline, modifier = Modifier.padding(16.dp))
            }
        }
        // No key is given, so the cards are tracked by their position in the list.
        items(items.value) { item ->
            InfoCard(Modifier.padding(horizontal = 16.dp, vertical = 8.dp)) { card(item) }
        }
    }
}

/**
 * Fills the width with 16 dp of inner padding around a Column; callers add any outer padding
 * through modifier.
 */
@Composable
fun InfoCard(modifier: Modifier = Modifier, content: @Composable ColumnScope.() -> Unit) = Card(
    modifier = modifier.fillMaxWidth(),
    shape = RoundedCornerShape(12.dp),
    colors = CardDefaults.cardColors(containerColor = statusCardBackground)
) {
    Column(modifier = Modifier.padding(16.dp), content = content)
}

@Composable
fun ScreenTitle(title: String, onBackClick: (() -> Unit)? = null) {
    Row(
        verticalAlignment = Alignment.CenterVertically,
        modifier = Modifier.padding(horizontal = 8.dp, vertical = 16.dp)
    ) {
        // Without a handler the arrow is left out and only the title shows, as on UpdateScreen.
        if (onBackClick != null) {
            IconButton(onClick = onBackClick) {
                Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = "Terug", tint = textColor)
            }
        }
        Text(
            text = title,
            color = textColor,
            fontSize = 26.sp,
            fontWeight = FontWeight.Bold,
            modifier = Modifier.padding(horizontal = 8.dp)
        )
    }
}

@Composable
fun CardTitle(title: String, subtitle: String? = null) {
    Text(text = title, color = statusText, fontSize = 20.sp, fontWeight = FontWeight.Bold)
    // A null subtitle draws nothing, so the heading is one line.
    subtitle?.let { Text(text = it, color = secondaryText, fontSize = 14.sp) }
}
