/*
 * Hands out DateTimePickerSlots and reuses one shared default instance when every slot argument is
 * still its default lambda. Repeated calls with no overrides therefore return the same object and
 * allocate nothing new.
 */
package picker.desktop

import androidx.compose.runtime.Composable
import picker.foundation.CalendarDayPresentation
import picker.foundation.CalendarHeaderScope
import picker.foundation.DefaultCalendarDay
import picker.foundation.TimeEditorScope

internal object DateTimePickerDefaults {
    private val defaultDayContent: @Composable (CalendarDayPresentation) -> Unit = {
        DefaultCalendarDay(it)
    }
    private val defaultHeader: @Composable (CalendarHeaderScope) -> Unit = {
        DefaultPickerHeader(it)
    }
    private val defaultTimeContent: @Composable (TimeEditorScope) -> Unit = {
        DefaultTimePickerContent(it)
    }
    private val defaultActions: @Composable (PickerActionsScope) -> Unit = {
        DefaultPickerActions(it)
    }

    /**
     * Built once from the four default lambdas and returned by slots whenever nothing is
     * overridden.
     */
    private val defaultSlots = DateTimePickerSlots(
        dayContent = defaultDayContent,
        header = defaultHeader,
        timeContent = defaultTimeContent,
        actions = defaultActions,
    )

    fun slots(
        dayContent: @Composable (CalendarDayPresentation) -> Unit = defaultDayContent,
        header: @Composable (CalendarHeaderScope) -> Unit = defaultHeader,
        timeContent: @Composable (TimeEditorScope) -> Unit = defaultTimeContent,
        actions: @Composable (PickerActionsScope) -> Unit = defaultActions,
    ): DateTimePickerSlots {
        // The checks use reference equality (===), so a caller lambda that only behaves like a
        // default still produces a new instance. For example, slots(header = myHeader) fails the
        // second check and builds fresh slots that keep the other three defaults.
        return if (
            dayContent === defaultDayContent &&
            header === defaultHeader &&
            timeContent === defaultTimeContent &&
            actions === defaultActions
        ) {
            defaultSlots
        } else {
            DateTimePickerSlots(
                dayContent = dayContent,
                header = header,
                timeContent = timeContent,
                actions = actions,
            )
        }
    }
}
