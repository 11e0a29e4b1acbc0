/*
 * Gives an actions slot its flags and callbacks. canUseToday takes the value of canUseNow unless
 * it is passed.
 */
package picker.desktop

class PickerActionsScope internal constructor(
    val canApply: Boolean,
    val canClear: Boolean,
    val canUseNow: Boolean,
    val canUseToday: Boolean = canUseNow,
    val apply: () -> Unit,
    val cancel: () -> Unit,
    val clear: () -> Unit,
    val now: () -> Unit,
    val today: () -> Unit,
)
