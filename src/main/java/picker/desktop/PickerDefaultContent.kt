/*
 * Draws the default calendar header, time editor and action row from the scopes the pickers pass
 * in, with colors, type and shapes from PickerTheme.current(). Each control only forwards clicks
 * to its scope's callbacks and shows or enables itself from the scope's flags; no state is held
 * here.
 */
package picker.desktop

import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.text.BasicText
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.unit.dp
import picker.core.TimePrecision
import picker.foundation.CalendarHeaderScope
import picker.foundation.PeriodToggle
import picker.foundation.SegmentField
import picker.foundation.TimeEditorScope
import picker.foundation.TimeSegment

/**
 * The default slot contents of the picker fields; they draw with the PickerTheme the field
 * provides around its panel.
 */
@Composable
internal fun DefaultPickerHeader(scope: CalendarHeaderScope) {
    val style = PickerTheme.current()
    val text = style.typography.body.copy(color = style.colors.onSurface)
    Row(verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.spacedBy(4.dp)) {
        // Enabled from the scope's canGoPrevious, so the header sets no bound of its own.
        PickerIcon(PickerIconKind.ChevronLeft, "Previous", enabled = scope.canGoPrevious, onClick = scope.previous)
        // The year opens the year grid and the month the month grid; a second click goes back.
        BasicText(scope.displayedMonth.year.toString(), Modifier.clickable(onClick = scope.showYears).padding(4.dp), text)
        // The month number is zero-padded, so March shows as 03.
        BasicText(
            scope.displayedMonth.monthValue.toString().padStart(2, '0'),
            Modifier.clickable(onClick = scope.showMonths).padding(4.dp),
            text,
        )
        PickerIcon(PickerIconKind.ChevronRight, "Next", enabled = scope.canGoNext, onClick = scope.next)
    }
}

@Composable
internal fun DefaultTimePickerContent(scope: TimeEditorScope) {
    val style = PickerTheme.current()
    val colors = style.colors
    // Minute precision takes the first two TimeSegment entries, so the enum must list hour and
    // minute before second; with Second precision all entries show.
    val segments = if (scope.format.precision == TimePrecision.Second) TimeSegment.entries else TimeSegment.entries.take(2)
    Row(verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.spacedBy(4.dp)) {
        segments.forEachIndexed { index, segment ->
            if (index > 0) BasicText(":", style = style.typography.body.copy(color = colors.onSurface))
            scope.SegmentField(
                segment,
                modifier = Modifier.width(44.dp),
                enabled = scope.enabled,
                readOnly = scope.readOnly,
                borderColor = colors.outline,
                textColor = colors.onSurface,
            )
        }
        // This row adds the period toggle for every format; any hiding for the 24-hour cycle is
        // not done here.
        scope.PeriodToggle(
            enabled = scope.enabled,
            readOnly = scope.readOnly,
            selectedBorderColor = colors.primary,
            borderColor = colors.outline,
            selectedContentColor = colors.primary,
            contentColor = colors.onSurface,
        )
    }
}

@Composable
internal fun DefaultPickerActions(scope: PickerActionsScope) {
    Row(horizontalArrangement = Arrangement.spacedBy(6.dp)) {
        // These three appear only when the shell's flags allow them, so a date field gets no Now
        // and a time field no Today.
        if (scope.canClear) PickerButton("Clear", onClick = scope.clear)
        if (scope.canUseToday) PickerButton("Today", onClick = scope.today)
        if (scope.canUseNow) PickerButton("Now", onClick = scope.now)
        // Cancel and Apply are always shown; Apply is greyed out rather than hidden when it cannot
        // be used.
        PickerButton("Cancel", onClick = scope.cancel)
        PickerButton("Apply", enabled = scope.canApply, onClick = scope.apply)
    }
}

/**
 * A text-only button clipped and outlined to the control shape; enabled it uses the primary color,
 * disabled it uses the disabled color and ignores clicks.
 */
@Composable
private fun PickerButton(text: String, enabled: Boolean = true, onClick: () -> Unit) {
    val style = PickerTheme.current()
    BasicText(
        text = text,
        modifier = Modifier
            .clip(style.shapes.control)
            .border(1.dp, style.colors.outline, style.shapes.control)
            .clickable(enabled = enabled, role = Role.Button, onClick = onClick)
            .padding(horizontal = 10.dp, vertical = 5.dp),
        style = style.typography.label.copy(color = if (enabled) style.colors.primary else style.colors.disabled),
    )
}
