package view.login

import androidx.compose.runtime.MutableState

/**
 * A click on the card of account [id]: it shows the row's delete button, or hides it again.
 */
class AccountItemClick(
    val id: Long,
    private val showItem: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        showItem.value = !showItem.value
    }
}
