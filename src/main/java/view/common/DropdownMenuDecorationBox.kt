package view.common

import androidx.compose.foundation.layout.widthIn
import androidx.compose.material3.ExposedDropdownMenuAnchorType
import androidx.compose.material3.ExposedDropdownMenuBoxScope
import androidx.compose.material3.ExposedDropdownMenuDefaults
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import common.Dimensions

/**
 * The read-only field a dropdown menu opens from: [text] under [label], with the arrow that follows
 * [expanded]. A click on it toggles the menu while [enabled].
 */
@Composable
fun ExposedDropdownMenuBoxScope.DropdownMenuDecorationBox(
    label: String,
    expanded: Boolean,
    enabled: Boolean,
    text: String,
) {
    OutlinedTextField(
        value = text,
        onValueChange = {},
        modifier = Modifier
            .menuAnchor(ExposedDropdownMenuAnchorType.PrimaryNotEditable, enabled)
            .widthIn(min = Dimensions.selectorMinWidth, max = Dimensions.yearInputWidth),
        enabled = enabled,
        readOnly = true,
        label = { Text(label) },
        trailingIcon = { ExposedDropdownMenuDefaults.TrailingIcon(expanded) },
        singleLine = true,
    )
}
