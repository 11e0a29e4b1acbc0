/*
 * Shows a dialog whose only body entry is the clickable 系统信息 text. The dialog does not hide
 * itself; the caller removes it from composition in the handlers it passes in.
 */
package view.welcome

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * 确定 closes the dialog, and a click on 系统信息 leads on to the about page.
 */
@Composable
fun InfoDialog(onDismiss: () -> Unit, onAbout: () -> Unit) {
    AlertDialog(
        onDismissRequest = onDismiss,
        confirmButton = { TextButton(onClick = onDismiss, content = ComposableSingletonsInfoDialog.confirmText) },
        title = ComposableSingletonsInfoDialog.title,
        text = {
            Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
                // A click here calls only onAbout and not onDismiss, so onAbout must close the
                // dialog itself, as WelcomePage's handler does by clearing showInfo.
                Text("系统信息", Modifier.clickable(onClick = onAbout), color = MaterialTheme.colorScheme.primary)
            }
        },
    )
}
