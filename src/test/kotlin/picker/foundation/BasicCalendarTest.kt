/*
 * Checks keyboard selection in BasicCalendar. Starting focused on 2024-05-10, Right moves to the
 * 11th and Down moves a week further to the 18th. Enter passes that focused date to onValueChange.
 */
package picker.foundation

import androidx.compose.ui.Modifier
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.performKeyInput
import androidx.compose.ui.test.pressKey
import androidx.compose.ui.test.requestFocus
import java.time.LocalDate
import java.time.ZoneOffset
import java.util.Locale
import kotlin.test.Test
import kotlin.test.assertEquals
import org.junit.Rule
import picker.core.PickerEnvironment

class BasicCalendarTest {
    @get:Rule
    val rule = createComposeRule()

    @Test
    fun arrowsThenEnterPickTheFocusedDate() {
        var picked: LocalDate? = null
        rule.setContent {
            BasicCalendar(
                value = LocalDate.of(2024, 5, 10),
                onValueChange = { picked = it },
                environment = PickerEnvironment(ZoneOffset.UTC, locale = Locale.UK),
                modifier = Modifier.testTag("calendar"),
            )
        }
        // The calendar must hold focus before key events reach it, so requestFocus comes before
        // the key presses.
        rule.onNodeWithTag("calendar").requestFocus().performKeyInput {
            pressKey(Key.DirectionRight)
            pressKey(Key.DirectionDown)
            pressKey(Key.Enter)
        }
        // Only Enter commits a date; the arrow keys move focus and do not call onValueChange on
        // their own.
        assertEquals(LocalDate.of(2024, 5, 18), picked)
    }
}
