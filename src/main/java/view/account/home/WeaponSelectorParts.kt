package view.account.home

import androidx.compose.material3.ExposedDropdownMenuDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import database.entity.WeaponView

/**
 * Typing keeps the text as the search and opens the menu, so the list filters as the user types.
 */
class WeaponSelectorValueChange(
    private val valueState: MutableState<String>,
    private val expandedState: MutableState<Boolean>,
) : (String) -> Unit {
    override fun invoke(value: String) {
        valueState.value = value
        expandedState.value = true
    }
}

class WeaponSelectorDismissRequest(private val expandedState: MutableState<Boolean>) : () -> Unit {
    override fun invoke() {
        expandedState.value = false
    }
}

/**
 * Picking a weapon selects it, clears the search and closes the menu.
 */
class WeaponSelectorItemClick(
    private val weapon: WeaponView,
    private val valueState: MutableState<String>,
    private val expandedState: MutableState<Boolean>,
    private val weaponState: MutableState<WeaponView?>,
) : () -> Unit {
    override fun invoke() {
        weaponState.value = weapon
        valueState.value = ""
        expandedState.value = false
    }
}

/**
 * The 无 entry: no weapon, an empty search and a closed menu.
 */
class WeaponSelectorClearClick(
    private val valueState: MutableState<String>,
    private val expandedState: MutableState<Boolean>,
    private val weaponState: MutableState<WeaponView?>,
) : () -> Unit {
    override fun invoke() {
        weaponState.value = null
        valueState.value = ""
        expandedState.value = false
    }
}

@Composable
fun WeaponSelectorTrailingIcon(expandedState: MutableState<Boolean>) {
    ExposedDropdownMenuDefaults.TrailingIcon(expanded = expandedState.value)
}

@Composable
fun WeaponSelectorItemName(weapon: WeaponView) {
    Text(weapon.name)
}
