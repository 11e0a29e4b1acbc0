/*
 * Lays out a back button and two list buttons in a full-size box. Each list button fills one
 * remembered map, and a non-null map opens a scrollable dialog of its entries. Closing the dialog,
 * either with 关闭 or by dismissing it, sets the map back to null.
 */
package view.welcome

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import view.common.StopBonusButton

/**
 * Shows the system properties or the environment variables, each list in a dialog closed with 关闭.
 */
@Composable
fun AboutPage(onBack: () -> Unit) {
    // The list shown in the dialog, or null while no dialog is open.
    var entries by remember { mutableStateOf<Map<String, String>?>(null) }

    Box(Modifier.fillMaxSize()) {
        IconButton(
            onClick = onBack,
            modifier = Modifier.align(Alignment.TopStart).padding(16.dp),
            content = ComposableSingletonsAboutPage.backIcon
        )
        Row(Modifier.align(Alignment.Center), horizontalArrangement = Arrangement.spacedBy(20.dp)) {
            // Takes every system property name and its value at click time. The sorted map orders
            // keys by String order, so uppercase names come before lowercase ones.
            StopBonusButton(
                { entries = System.getProperties().stringPropertyNames().associateWith { System.getProperty(it) }.toSortedMap() },
                content = ComposableSingletonsAboutPage.systemPropertiesText
            )
            // Takes the environment variables at click time and sorts them the same way.
            StopBonusButton(
                { entries = System.getenv().toSortedMap() },
                content = ComposableSingletonsAboutPage.environmentVariablesText
            )
        }
    }

    // Composed outside the Box and only while a map is held, so it opens on top of the page.
    entries?.let { shown ->
        AlertDialog(
            onDismissRequest = { entries = null },
            confirmButton = { TextButton({ entries = null }, content = ComposableSingletonsAboutPage.closeText) },
            text = {
                Column(Modifier.verticalScroll(rememberScrollState())) {
                    // One line per entry in the form key = value; a long list scrolls inside the
                    // dialog's column.
                    shown.forEach { (key, value) -> Text("$key = $value") }
                }
            },
        )
    }
}
