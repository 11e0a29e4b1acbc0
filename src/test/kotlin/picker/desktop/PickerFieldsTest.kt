/*
 * Drives each picker field through its popup using the UI test rule. pick stores the value in a
 * MutableState, clicks Open, runs the given edits, clicks Apply and returns whatever the field
 * wrote back. The environment fixes the clock at 2024-05-10T08:00Z, the zone at UTC+02:00 and the
 * locale to UK, so "Now" is 10:00 local and the calendar opens on May 2024, where "18" is a day
 * cell.
 */
package picker.desktop

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performKeyInput
import androidx.compose.ui.test.performTextReplacement
import androidx.compose.ui.test.pressKey
import androidx.compose.ui.test.requestFocus
import java.time.Clock
import java.time.Instant
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.LocalTime
import java.time.ZoneOffset
import java.util.Locale
import kotlin.test.Test
import kotlin.test.assertEquals
import kotlin.test.assertNull
import org.junit.Rule
import picker.core.DateConstraints
import picker.core.PickerEnvironment
import picker.foundation.PickerSemantics
import picker.foundation.TimeSegment

class PickerFieldsTest {
    @get:Rule
    val rule = createComposeRule()

    private val environment = PickerEnvironment(
        ZoneOffset.ofHours(2),
        Clock.fixed(Instant.parse("2024-05-10T08:00:00Z"), ZoneOffset.UTC),
        Locale.UK,
    )

    /**
     * Opens the field, lets [choose] edit the panel, presses Apply and returns the field's value.
     */
    private fun <T> pick(initial: T?, field: @Composable (MutableState<T?>) -> Unit, choose: () -> Unit): T? {
        val state = mutableStateOf(initial)
        rule.setContent { field(state) }
        rule.onNodeWithContentDescription("Open").performClick()
        choose()
        rule.onNodeWithText("Apply").performClick()
        // waitForIdle lets the Apply click finish recomposing and calling back before the state is
        // read.
        rule.waitForIdle()
        return state.value
    }

    private fun typeTime(hour: String, minute: String) {
        // Segments are found by their semantics tag, and performTextReplacement replaces the whole
        // text rather than appending to it.
        rule.onNodeWithTag(PickerSemantics.segment(TimeSegment.Hour)).performTextReplacement(hour)
        rule.onNodeWithTag(PickerSemantics.segment(TimeSegment.Minute)).performTextReplacement(minute)
    }

    @Test
    fun dateFieldAppliesTheClickedDay() {
        val value = pick<LocalDate>(null, { DatePickerField(it.value, { v -> it.value = v }, environment = environment) }) {
            rule.onNodeWithText("18").performClick()
        }
        assertEquals(LocalDate.of(2024, 5, 18), value)
        // After Apply, the field shows the chosen date in ISO form.
        rule.onNodeWithText("2024-05-18").assertExists()
    }

    @Test
    fun dateFieldRefusesADatePastTheConstraints() {
        val late = LocalDate.of(2024, 5, 20)
        val constraints = DateConstraints(max = LocalDate.of(2024, 5, 15))
        var changes = 0
        // The initial value is already after max and nothing is edited. Apply must then keep the
        // value, never call onValueChange and show the bound message.
        val value = pick(late, { DatePickerField(it.value, { changes++ }, environment = environment, constraints = constraints) }) {}
        assertEquals(late, value)
        assertEquals(0, changes)
        rule.onNodeWithText("Not after 2024-05-15").assertExists()
    }

    @Test
    fun timeFieldAppliesTheTypedTime() {
        val value = pick<LocalTime>(null, { TimePickerField(it.value, { v -> it.value = v }, environment = environment) }) {
            typeTime("09", "30")
        }
        assertEquals(LocalTime.of(9, 30), value)
    }

    @Test
    fun timeFieldArrowUpRaisesAndDownLowersTheSegment() {
        val value = pick<LocalTime>(null, { TimePickerField(it.value, { v -> it.value = v }, environment = environment) }) {
            typeTime("09", "30")
            // Two presses of the up arrow on the hour raise 09 to 11, and one press of the down
            // arrow on the minute lowers 30 to 29, giving 11:29.
            rule.onNodeWithTag(PickerSemantics.segment(TimeSegment.Hour)).requestFocus().performKeyInput {
                pressKey(Key.DirectionUp)
                pressKey(Key.DirectionUp)
            }
            rule.onNodeWithTag(PickerSemantics.segment(TimeSegment.Minute)).requestFocus().performKeyInput {
                pressKey(Key.DirectionDown)
            }
        }
        assertEquals(LocalTime.of(11, 29), value)
    }

    @Test
    fun dateTimeFieldKeepsTheTimeFromNowWhenADayIsClicked() {
        val value = pick<LocalDateTime>(null, { DateTimePickerField(it.value, { v -> it.value = v }, environment = environment) }) {
            // "Now" sets 10:00 local (08:00Z plus two hours). The later click on 18 changes only
            // the date and keeps that time.
            rule.onNodeWithText("Now").performClick()
            rule.onNodeWithText("18").performClick()
        }
        assertEquals(LocalDateTime.of(2024, 5, 18, 10, 0), value)
    }

    @Test
    fun instantFieldAppliesTheDateTimeInTheZone() {
        val value = pick<Instant>(null, { InstantPickerField(it.value, { v -> it.value = v }, environment = environment) }) {
            rule.onNodeWithText("18").performClick()
            typeTime("09", "30")
        }
        // 2024-05-18 at 09:30 in UTC+02:00 is 07:30Z.
        assertEquals(Instant.parse("2024-05-18T07:30:00Z"), value)
    }
}
