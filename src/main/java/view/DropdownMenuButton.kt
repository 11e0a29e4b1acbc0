/*
 * Shows an icon button that opens a menu built from a map of names to actions. The open flag is
 * local remembered state. The button sets it, and a dismiss or the choice of an item clears it,
 * before that item's action runs.
 */
package view

import androidx.compose.foundation.layout.Box
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.graphics.vector.ImageVector

/**
 * An icon button that opens a menu of [items]' keys; choosing one closes the menu and runs its action.
 */
@Composable
fun DropdownMenuButton(icon: ImageVector, items: Map<String, () -> Unit>) {
    var expanded by remember { mutableStateOf(false) }
    Box {
        IconButton(onClick = { expanded = true }) {
            // The icon has no content description, so accessibility services get no label for it.
            Icon(icon, null)
        }
        DropdownMenu(expanded = expanded, onDismissRequest = { expanded = false }) {
            // Each map key is the visible text of one item, in the map's iteration order.
            items.forEach { (name, action) ->
                DropdownMenuItem(text = { Text(name) }, onClick = {
                    expanded = false
                    action()
                })
            }
        }
    }
}
