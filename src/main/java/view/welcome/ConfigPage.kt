/*
 * Shows the settings page for the AppConfig that the caller holds in a MutableState. The three
 * directories are read-only fields whose buttons all pass their Path to one shared open lambda; it
 * asks the desktop to open the directory and turns any exception into the message of an error
 * dialog. The zone text is parsed again whenever it changes, and only a successful parse enables
 * 保存. 保存 writes a copy of the config with the new zone and then replaces the shared state, so
 * every reader of appConfig sees the new zone.
 */
package view.welcome

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.IconButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import config.AppConfig
import java.awt.Desktop
import java.nio.file.Path
import java.time.ZoneId
import view.common.StopBonusButton

/**
 * The settings page: the three directories, each opened with the desktop, and the time zone, which 保存 writes and
 * puts into [appConfig] at once.
 */
@Composable
fun ConfigPage(appConfig: MutableState<AppConfig>, onBack: () -> Unit) {
    // Reading appConfig.value here subscribes this composition to the state, so a save recomposes
    // the page with the stored config.
    val config = appConfig.value
    // The zone being edited; it takes effect only through 保存, and a text that is no zone id can't be saved.
    var zoneText by remember { mutableStateOf(config.zoneId.id) }
    // The remember is keyed on zoneText, so the text is parsed only when it changes. runCatching
    // turns the exception that ZoneId.of throws for a malformed or unknown id into null, and that
    // null both marks the field as an error and disables saving.
    val zone = remember(zoneText) { runCatching { ZoneId.of(zoneText) }.getOrNull() }
    // Why a directory could not be opened, or null while no failure is shown.
    var openError by remember { mutableStateOf<String?>(null) }
    // Exceptions are caught broadly because failures can come from getDesktop on a platform
    // without desktop support as well as from open itself. Each one becomes the text of the error
    // dialog instead of escaping the click handler.
    val open = { directory: Path ->
        try {
            Desktop.getDesktop().open(directory.toFile())
        } catch (e: Exception) {
            // toString keeps both the exception class and its message, so the dialog tells the
            // kinds of failure apart.
            openError = e.toString()
        }
    }

    Box(Modifier.fillMaxSize()) {
        IconButton(
            onClick = onBack,
            modifier = Modifier.align(Alignment.TopStart).padding(16.dp),
            content = ComposableSingletonsConfigPage.backIcon
        )
        // The column has a fixed width of 600dp and is centred, so long directory paths stay
        // inside it instead of stretching the page.
        Column(Modifier.align(Alignment.Center).width(600.dp), verticalArrangement = Arrangement.spacedBy(16.dp)) {
            DirectoryField(
                config.dataDirectory,
                ComposableSingletonsConfigPage.dataDirectoryLabel,
                ComposableSingletonsConfigPage.openDataDirectoryIcon,
                open
            )
            DirectoryField(
                config.configDirectory,
                ComposableSingletonsConfigPage.configDirectoryLabel,
                ComposableSingletonsConfigPage.openConfigDirectoryIcon,
                open
            )
            DirectoryField(
                config.logDirectory,
                ComposableSingletonsConfigPage.logDirectoryLabel,
                ComposableSingletonsConfigPage.openLogDirectoryIcon,
                open
            )
            // The field takes any text, and isError marks it red for as long as the text is not a
            // valid zone id.
            OutlinedTextField(
                zoneText,
                { zoneText = it },
                Modifier.fillMaxWidth(),
                label = ComposableSingletonsConfigPage.zoneLabel,
                isError = zone == null,
                singleLine = true
            )
            Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                StopBonusButton(
                    {
                        // The zone!! relies on the button being enabled only while zone is
                        // non-null.
                        val saved = config.copy(zoneId = zone!!)
                        // The shared state is replaced only after save() returns. If save throws,
                        // appConfig keeps the old config.
                        saved.save()
                        appConfig.value = saved
                    },
                    enabled = zone != null,
                    content = ComposableSingletonsConfigPage.saveText
                )
                // This resets the text to the stored zone id and discards unsaved edits. The
                // config on disk is not touched.
                TextButton(
                    { zoneText = config.zoneId.id },
                    content = ComposableSingletonsConfigPage.cancelText
                )
            }
        }
    }

    // The dialog is shown while openError holds a message. Dismissing it and pressing its button
    // both clear the message, which removes the dialog.
    openError?.let { message ->
        AlertDialog(
            onDismissRequest = { openError = null },
            confirmButton = {
                TextButton({ openError = null }, content = ComposableSingletonsConfigPage.confirmText)
            },
            title = ComposableSingletonsConfigPage.openErrorTitle,
            text = { Text(message) },
        )
    }
}

/**
 * A read-only field showing [directory], with [icon] as the button that opens it.
 */
@Composable
private fun DirectoryField(
    directory: Path,
    label: @Composable () -> Unit,
    icon: @Composable () -> Unit,
    onOpen: (Path) -> Unit,
) {
    // The empty onValueChange together with readOnly makes the field display only. The path
    // changes only when the config passed in changes.
    OutlinedTextField(
        directory.toString(),
        {},
        Modifier.fillMaxWidth(),
        readOnly = true,
        label = label,
        trailingIcon = { IconButton({ onOpen(directory) }, content = icon) },
        singleLine = true
    )
}
