/*
 * Draws a calendar whose body is either the days of the displayed month or, opened from the
 * header, a grid of twelve months or of twelve years. The displayed month and the focused day live
 * in the CalendarNavigationState. The header arrows, the choice grids and day clicks change that
 * state, and it is also handed to the key handler. Only the view mode is local to the composition.
 * Choosing a year opens its months, and choosing a month returns to its days.
 */
package picker.foundation

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.focusable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.text.BasicText
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.focusProperties
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.key.onKeyEvent
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import java.time.LocalDate
import java.time.YearMonth
import java.time.temporal.ChronoUnit
import picker.core.DateConstraints
import picker.core.PickerEnvironment
import picker.core.calendarGrid
import picker.core.sampleNow
import java.time.format.TextStyle as DateTextStyle

/**
 * Every day cell and weekday label is a CELL square, so a week row is seven CELLs, 252dp, wide.
 */
private val CELL = 36.dp
/**
 * ACCENT fills the selected day and rings the focused day and the current choice. MUTED greys
 * weekday names, disabled choices, days outside the month and the today ring.
 */
private val ACCENT = Color(0xFF0F766E)
private val MUTED = Color(0xFF94A3B8)

/**
 * A month of days (or, through the header, a grid of months or years) that reports the valid
 * date clicked, or chosen with Enter after moving the focus with the keys of
 * BasicCalendarKeyHandler. The calendar takes key focus as a whole; its day cells do not.
 */
@Composable
fun BasicCalendar(
    value: LocalDate?,
    onValueChange: (LocalDate) -> Unit,
    environment: PickerEnvironment,
    modifier: Modifier = Modifier,
    constraints: DateConstraints = DateConstraints(),
    enabled: Boolean = true,
    readOnly: Boolean = false,
    navigationState: CalendarNavigationState =
        rememberCalendarNavigationState(initialFocusedDate = value ?: environment.sampleNow().today),
    dayContent: @Composable (CalendarDayPresentation) -> Unit = ComposableSingletonsBasicCalendar.defaultDayContent,
    header: @Composable (CalendarHeaderScope) -> Unit = ComposableSingletonsBasicCalendar.defaultHeader,
) {
    val now = rememberPickerNow(environment)
    val state = navigationState
    // The view is not part of the navigation state and starts as Days each time the calendar
    // enters the composition.
    var view by remember { mutableStateOf(CalendarView.Days) }
    val month = state.displayedMonth
    // The first and last allowed months bound the header arrows and decide which month and year
    // choices are enabled.
    val firstMonth = YearMonth.from(constraints.min)
    val lastMonth = YearMonth.from(constraints.max)
    // Previous and next page through what is shown: a month, a year of months or twelve years.
    val step = when (view) {
        CalendarView.Days -> 1
        CalendarView.Months -> 12
        // 144 months is twelve years, the span of one Years page.
        CalendarView.Years -> 144
    }
    // Moves the displayed month by a number of months and then switches the view. The choice grids
    // pass in the month difference to the chosen entry.
    val show = { months: Int, next: CalendarView ->
        state.moveDisplayedMonth(months, constraints)
        view = next
    }
    // The key handler and the focus sit on the whole column, and the column takes focus only while
    // enabled.
    Column(
        modifier
            .onKeyEvent(BasicCalendarKeyHandler(enabled, readOnly, state, constraints, environment, now, onValueChange))
            .focusable(enabled),
    ) {
        // The arrow flags compare only the displayed month with the bounds, whatever the step is.
        // The month and year buttons toggle their view, so pressing the same one again goes back
        // to days.
        header(
            CalendarHeaderScope(
                displayedMonth = month,
                canGoPrevious = enabled && month > firstMonth,
                canGoNext = enabled && month < lastMonth,
                previous = { state.moveDisplayedMonth(-step, constraints) },
                next = { state.moveDisplayedMonth(step, constraints) },
                showMonths = { view = if (view == CalendarView.Months) CalendarView.Days else CalendarView.Months },
                showYears = { view = if (view == CalendarView.Years) CalendarView.Days else CalendarView.Years },
            ),
        )
        when (view) {
            CalendarView.Days -> {
                // calendarGrid supplies each cell with its flags and any issue. Chunking by seven
                // gives one row per week.
                val grid = calendarGrid(month, environment, constraints, now, value, state.focusedDate)
                grid.days.chunked(7).forEachIndexed { index, week ->
                    if (index == 0) {
                        // Only above the first week, a row of short weekday names taken from that
                        // week's own dates in the environment's locale. A cell without a date gets
                        // an empty label and stays an empty CELL box, so the columns stay aligned.
                        Row {
                            week.forEach { day ->
                                val name = day.date?.dayOfWeek?.getDisplayName(DateTextStyle.SHORT, environment.locale)
                                Box(Modifier.size(CELL), contentAlignment = Alignment.Center) {
                                    BasicText(name.orEmpty(), style = TextStyle(color = MUTED, fontSize = 12.sp))
                                }
                            }
                        }
                    }
                    Row {
                        week.forEach { day ->
                            Box(Modifier.size(CELL), contentAlignment = Alignment.Center) {
                                day.date?.let { date ->
                                    dayContent(
                                        CalendarDayPresentation(
                                            date = date,
                                            isToday = day.isToday,
                                            isSelected = day.isSelected,
                                            isFocused = day.isFocused,
                                            isOutsideMonth = day.isOutsideMonth,
                                            isEnabled = enabled && day.isEnabled,
                                            issue = day.issue,
                                            onClick = {
                                                if (!readOnly) {
                                                    // In readOnly mode the click is dropped. Otherwise
                                                    // the day becomes focused before the value is
                                                    // reported. onClick does not check isEnabled; the
                                                    // default day content blocks the click through
                                                    // clickable(enabled).
                                                    state.focus(date, constraints)
                                                    onValueChange(date)
                                                }
                                            },
                                        ),
                                    )
                                }
                            }
                        }
                    }
                }
            }
            // The twelve months of the displayed year, each enabled only within
            // firstMonth..lastMonth. Choosing one moves by the difference (March to August is 5)
            // and returns to days.
            CalendarView.Months -> ChoiceGrid(
                choices = (1..12).map { month.withMonth(it) },
                current = month,
                enabled = { enabled && it in firstMonth..lastMonth },
                label = { it.month.getDisplayName(DateTextStyle.SHORT, environment.locale) },
                onChoose = { show(ChronoUnit.MONTHS.between(month, it).toInt(), CalendarView.Days) },
            )
            // A page of twelve years starting at a multiple of 12, each keeping the displayed
            // month. For year 100, 100 % 12 = 4, so the page runs from 96 to 107. Only the year is
            // checked against the bounds.
            CalendarView.Years -> ChoiceGrid(
                choices = (0 until 12).map { month.withYear(month.year - month.year % 12 + it) },
                current = month,
                enabled = { enabled && it.year in firstMonth.year..lastMonth.year },
                label = { it.year.toString() },
                onChoose = { show(ChronoUnit.MONTHS.between(month, it).toInt(), CalendarView.Months) },
            )
        }
    }
}

/**
 * Puts three choices in each row, so twelve choices make four rows. Each box is CELL * 7 / 3,
 * which is 84dp, so a row is as wide as a week.
 */
@Composable
private fun ChoiceGrid(
    choices: List<YearMonth>,
    current: YearMonth,
    enabled: (YearMonth) -> Boolean,
    label: (YearMonth) -> String,
    onChoose: (YearMonth) -> Unit,
) {
    choices.chunked(3).forEach { row ->
        Row {
            row.forEach { choice ->
                Box(Modifier.size(CELL * 7 / 3, CELL), contentAlignment = Alignment.Center) {
                    CalendarText(label(choice), enabled(choice), choice == current) { onChoose(choice) }
                }
            }
        }
    }
}

/**
 * The border comes before clickable and padding, so it frames the padded text and the padding is
 * part of the click area. Unselected entries keep a transparent border, so all entries are the
 * same size.
 */
@Composable
private fun CalendarText(text: String, enabled: Boolean, selected: Boolean = false, onClick: () -> Unit) {
    BasicText(
        text = text,
        modifier = Modifier
            .border(1.dp, if (selected) ACCENT else Color.Transparent)
            .clickable(enabled = enabled, onClick = onClick)
            .padding(horizontal = 8.dp, vertical = 4.dp),
        style = TextStyle(color = if (enabled) Color(0xFF0F172A) else MUTED, fontSize = 14.sp),
    )
}

/**
 * The day cell: filled when selected, ringed when focused (or, more faintly, when today), grey
 * outside the month or when disabled.
 */
@Composable
fun DefaultCalendarDay(presentation: CalendarDayPresentation) {
    // Selection takes priority, so a selected day shows white text even when it is disabled or
    // outside the month.
    val color = when {
        presentation.isSelected -> Color.White
        !presentation.isEnabled -> Color(0xFFCBD5E1)
        presentation.isOutsideMonth -> MUTED
        else -> presentation.contentColor
    }
    val ring = when {
        presentation.isFocused -> ACCENT
        presentation.isToday -> MUTED
        else -> Color.Transparent
    }
    // Padding before the clip leaves a 32dp circle inside the 36dp cell. The focus ring takes
    // priority over the today ring.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .padding(2.dp)
            .clip(CircleShape)
            .background(if (presentation.isSelected) ACCENT else Color.Transparent)
            .border(1.dp, ring, CircleShape)
            // Key focus stays on the calendar, whose keys move the focused day.
            .focusProperties { canFocus = false }
            .clickable(enabled = presentation.isEnabled, onClick = presentation.onClick),
        contentAlignment = Alignment.Center,
    ) {
        BasicText(presentation.date.dayOfMonth.toString(), style = TextStyle(color = color, fontSize = 13.sp))
    }
}

/**
 * The month and year buttons are always enabled, and the month shows as two digits, so 3 becomes
 * 03.
 */
@Composable
fun DefaultCalendarHeader(scope: CalendarHeaderScope) {
    Row(verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.spacedBy(4.dp)) {
        CalendarText("‹", scope.canGoPrevious, onClick = scope.previous)
        CalendarText(scope.displayedMonth.year.toString(), true, onClick = scope.showYears)
        CalendarText(scope.displayedMonth.monthValue.toString().padStart(2, '0'), true, onClick = scope.showMonths)
        CalendarText("›", scope.canGoNext, onClick = scope.next)
    }
}
