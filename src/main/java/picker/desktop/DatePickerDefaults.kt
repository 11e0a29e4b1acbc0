/*
 * Builds DatePickerSlots from three composable slot lambdas. It returns one cached instance when
 * all three are the package's default singletons, and a fresh instance otherwise.
 */
package picker.desktop

import androidx.compose.runtime.Composable
import picker.foundation.CalendarDayPresentation
import picker.foundation.CalendarHeaderScope

object DatePickerDefaults {
    fun slots(
        dayContent: @Composable (CalendarDayPresentation) -> Unit = pickerDayContent,
        header: @Composable (CalendarHeaderScope) -> Unit = pickerHeader,
        actions: @Composable PickerActionsScope.() -> Unit = pickerActions,
    ): DatePickerSlots = if (
        // Reuse the shared instance when every slot is the default one.
        dayContent === pickerDayContent &&
        header === pickerHeader &&
        actions === pickerActions
    ) {
        defaultSlots
    } else {
        // Identity, not equality, decides this: passing pickerDayContentSecondary, which behaves
        // the same, still lands here.
        DatePickerSlots(dayContent, header, actions)
    }

    private val defaultSlots = DatePickerSlots(pickerDayContent, pickerHeader, pickerActions)
}
