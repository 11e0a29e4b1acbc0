/*
 * Renders a weapon picker inside an exposed dropdown box: a centred text field, plus a menu with a
 * clear entry and the weapons filtered by the typed text. All state belongs to the caller.
 * `expandedState` decides what the field shows and whether the menu opens, `valueState` holds the
 * search text, and `weaponState` receives the choice through the click handlers.
 */
package view.account.home

import androidx.compose.foundation.background
import androidx.compose.foundation.focusable
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.ExposedDropdownMenuAnchorType
import androidx.compose.material3.ExposedDropdownMenuBoxScope
import androidx.compose.material3.LocalTextStyle
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.window.PopupProperties
import database.entity.WeaponView

@Composable
fun ExposedDropdownMenuBoxScope.WeaponSelectorContent(
    selectedWeapon: WeaponView?,
    enabled: Boolean,
    weapons: SnapshotStateList<WeaponView>,
    expandedState: MutableState<Boolean>,
    valueState: MutableState<String>,
    weaponState: MutableState<WeaponView?>,
) {
    // The same label serves as the collapsed text when nothing is selected, as the placeholder,
    // and as the clear entry's text.
    val defaultWeapon = "无"
    // Anchors the menu to the editable field, so `exposedDropdownSize(true)` below can size the
    // menu to this field's width.
    val modifier = Modifier
        .focusable(enabled = false)
        .menuAnchor(ExposedDropdownMenuAnchorType.PrimaryEditable)
        .fillMaxWidth(0.65f)
    OutlinedTextField(
        // Collapsed: show the selected weapon; expanded: show the search text
        value = if (expandedState.value.not()) selectedWeapon?.name ?: defaultWeapon else valueState.value,
        textStyle = LocalTextStyle.current.copy(textAlign = TextAlign.Center),
        onValueChange = remember { WeaponSelectorValueChange(valueState, expandedState) },
        modifier = modifier,
        enabled = enabled,
        singleLine = true,
        label = { Text("武器") },
        placeholder = { Text(defaultWeapon) },
        trailingIcon = { WeaponSelectorTrailingIcon(expandedState) },
    )

    val searchValue = valueState.value
    // An empty search shows every weapon; matching ignores case, so "sw" keeps "Long Sword".
    val displayedWeapons = weapons.filter { searchValue.isEmpty() || it.name.contains(searchValue, true) }
    DropdownMenu(
        modifier = Modifier
            .background(MaterialTheme.colorScheme.surface)
            .exposedDropdownSize(true),
        expanded = expandedState.value && enabled,
        properties = PopupProperties(focusable = false),
        onDismissRequest = remember { WeaponSelectorDismissRequest(expandedState) }
    ) {
        // Listed first and always shown, whatever the search text filters out.
        DropdownMenuItem(
            text = { Text(defaultWeapon) },
            onClick = WeaponSelectorClearClick(valueState, expandedState, weaponState),
            trailingIcon = { Text("0%") },
            enabled = enabled
        )
        displayedWeapons.forEach { weapon ->
            DropdownMenuItem(
                text = { WeaponSelectorItemName(weapon) },
                onClick = WeaponSelectorItemClick(weapon, valueState, expandedState, weaponState),
                enabled = enabled,
            )
        }
    }
}
