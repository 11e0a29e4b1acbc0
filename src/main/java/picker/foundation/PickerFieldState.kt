package picker.foundation

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue

/**
 * The open panel of one picker field. One owner (the field's composition) is bound at a time;
 * unbinding that owner drops the draft.
 */
class PickerFieldState {
    private var owner: Any? = null

    /**
     * The time segments of the open panel's draft, or null when there are none.
     */
    internal var timeDraft: TimeDraft? by mutableStateOf(null)

    val hasComposition: Boolean
        get() = timeDraft?.hasComposition == true

    internal fun bind(owner: Any) {
        this.owner = owner
    }

    fun unbind(owner: Any) {
        if (this.owner !== owner) return
        this.owner = null
        timeDraft = null
    }
}
