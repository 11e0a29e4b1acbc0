/*
 * Turns key presses into calendar focus moves and date selection. BasicCalendarKeyHandler is
 * itself a function from KeyEvent to Boolean, so it can be passed directly as a key handler, and
 * its result tells the caller whether it consumed the event. Arrow, Home/End and Page keys go to
 * CalendarNavigationState or moveToWeekBoundary with the same constraints each time, and their
 * Boolean result becomes the handled flag. Enter and Space commit the focused date through
 * onValueChange only after validateDate passes it.
 */
package picker.foundation

import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEvent
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.isShiftPressed
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.type
import java.time.LocalDate
import picker.core.DateConstraints
import picker.core.PickerEnvironment
import picker.core.PickerNow
import picker.core.ValidationResult
import picker.core.validateDate

internal class BasicCalendarKeyHandler(
    private val enabled: Boolean,
    private val readOnly: Boolean,
    private val navigationState: CalendarNavigationState,
    private val constraints: DateConstraints,
    private val environment: PickerEnvironment,
    private val now: PickerNow,
    private val onValueChange: (LocalDate) -> Unit,
) : (KeyEvent) -> Boolean {
    override fun invoke(event: KeyEvent): Boolean {
        // Disabled or read-only calendars and non-KeyDown events return false so the event
        // propagates. Acting only on KeyDown keeps a single press from moving focus twice.
        if (!enabled || readOnly || event.type != KeyEventType.KeyDown) return false
        return when (event.key) {
            Key.DirectionLeft -> navigationState.moveFocusedDays(-1, constraints)
            Key.DirectionRight -> navigationState.moveFocusedDays(1, constraints)
            // Up and Down step a whole week, -7 or +7 days, which lands on the same weekday one
            // row away.
            Key.DirectionUp -> navigationState.moveFocusedDays(-7, constraints)
            Key.DirectionDown -> navigationState.moveFocusedDays(7, constraints)
            Key.MoveHome ->
                moveToWeekBoundary(
                    navigationState = navigationState,
                    environment = environment,
                    constraints = constraints,
                    toEnd = false,
                )
            Key.MoveEnd ->
                moveToWeekBoundary(
                    navigationState = navigationState,
                    environment = environment,
                    constraints = constraints,
                    toEnd = true,
                )
            // With Shift held the page keys move focus by a year; without it they change the
            // displayed month by one.
            Key.PageUp ->
                if (event.isShiftPressed) {
                    navigationState.moveFocusedYears(-1, constraints)
                } else {
                    navigationState.moveDisplayedMonth(-1, constraints)
                }
            Key.PageDown ->
                if (event.isShiftPressed) {
                    navigationState.moveFocusedYears(1, constraints)
                } else {
                    navigationState.moveDisplayedMonth(1, constraints)
                }
            Key.Enter, Key.Spacebar -> {
                val focusedDate = navigationState.focusedDate
                // If nothing is focused or the date fails validation, the handler returns false,
                // leaving the event unconsumed and onValueChange uncalled.
                if (focusedDate != null && validateDate(focusedDate, constraints, now) is ValidationResult.Valid) {
                    onValueChange(focusedDate)
                    true
                } else {
                    false
                }
            }
            else -> false
        }
    }
}
