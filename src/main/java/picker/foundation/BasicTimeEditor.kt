/*
 * Builds a keyboard-driven time editor. BasicTimeEditor wraps caller content in a TimeEditorScope
 * built from the current draft, format and flags, and catches Enter to submit. SegmentField shows
 * one segment's text from the scope, writes typed text back through setValue, and steps the value
 * with the Up and Down arrows. PeriodToggle offers AM and PM only for a 12-hour cycle. The draft
 * is owned by the caller: the scope is handed onDraftChange, and each recomposition passes the
 * current draft back in.
 */
package picker.foundation

import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.text.BasicText
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEvent
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.onPreviewKeyEvent
import androidx.compose.ui.input.key.type
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.disabled
import androidx.compose.ui.semantics.role
import androidx.compose.ui.semantics.selected
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTag
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import picker.core.HourCycle
import picker.core.TimeFormatOptions

@Composable
public fun BasicTimeEditor(
    draft: TimeDraft,
    onDraftChange: (TimeDraft) -> Unit,
    format: TimeFormatOptions,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    readOnly: Boolean = false,
    onSubmit: () -> Unit = {},
    content: @Composable TimeEditorScope.() -> Unit,
) {
    // Keyed on draft and format, so a new resolver lambda is made only when either changes;
    // resolveDraft runs only when the scope invokes it.
    val resolver = remember(draft, format) { { draft.resolveDraft(format) } }
    // Not remembered, so the scope is rebuilt on each recomposition and always carries the latest
    // draft and callbacks.
    val scope = TimeEditorScope(draft, format, enabled, readOnly, onDraftChange, resolver)
    // The keys include draft so the hasComposition check reads the current draft rather than one
    // captured earlier.
    val enterHandler = remember(enabled, readOnly, draft, onSubmit) {
        { event: KeyEvent ->
            when {
                // Only KeyDown is handled, so a single press submits once and its KeyUp is
                // ignored.
                event.type != KeyEventType.KeyDown -> false
                event.key != Key.Enter -> false
                // Returning false leaves the Enter event unconsumed, so it continues to the
                // focused field instead of submitting.
                !enabled || readOnly || draft.hasComposition -> false
                else -> {
                    onSubmit()
                    true
                }
            }
        }
    }
    // onPreviewKeyEvent runs before the descendant fields get the key, so Enter pressed in any
    // segment reaches this handler first.
    Box(modifier = modifier.onPreviewKeyEvent(enterHandler), contentAlignment = Alignment.TopStart) {
        scope.content()
    }
}

@Composable
public fun TimeEditorScope.SegmentField(
    segment: TimeSegment,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    readOnly: Boolean = false,
    label: String? = segment.name.lowercase(),
    borderColor: Color = Color(0xFF94A3B8),
    textColor: Color = Color(0xFF0F172A),
) {
    val currentValue = value(segment)
    // The scope is among the keys and is a new object on each recomposition, so this handler is
    // rebuilt each time as well.
    val moveHandler = remember(enabled, readOnly, this, segment) {
        { event: KeyEvent ->
            when {
                !enabled || readOnly -> false
                event.type != KeyEventType.KeyDown -> false
                // When canIncrement refuses the step, the branch is skipped and false is returned,
                // so the arrow key passes through to the text field.
                event.key == Key.DirectionUp && canIncrement(segment, 1) -> {
                    increment(segment, 1)
                    true
                }
                event.key == Key.DirectionDown && canIncrement(segment, -1) -> {
                    increment(segment, -1)
                    true
                }
                else -> false
            }
        }
    }
    BasicTextField(
        value = currentValue,
        onValueChange = { setValue(segment, it) },
        modifier = modifier
            .widthIn(min = 36.dp)
            .border(1.dp, borderColor)
            .padding(horizontal = 7.dp, vertical = 5.dp)
            .onPreviewKeyEvent(moveHandler)
            .semantics(mergeDescendants = false) {
                // A null label sets no content description; by default it is the segment's name in
                // lower case.
                if (label != null) contentDescription = label
                testTag = PickerSemantics.segment(segment)
                // Only a disabled field is marked disabled here; a read-only field is not, unlike
                // the period options below.
                if (!enabled) disabled()
            },
        enabled = enabled,
        readOnly = readOnly,
        textStyle = TextStyle(color = textColor, fontSize = 14.sp),
        keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number, imeAction = ImeAction.Next),
        singleLine = true,
    )
}

@Composable
public fun TimeEditorScope.PeriodToggle(
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    readOnly: Boolean = false,
    selectedBorderColor: Color = Color(0xFF0F766E),
    borderColor: Color = Color(0xFF94A3B8),
    selectedContentColor: Color = Color(0xFF0F766E),
    contentColor: Color = Color(0xFF0F172A),
) {
    // Nothing is drawn unless the hour cycle is H12.
    if (format.hourCycle != HourCycle.H12) return
    Row(modifier = modifier, horizontalArrangement = Arrangement.spacedBy(4.dp), verticalAlignment = Alignment.CenterVertically) {
        listOf(DayPeriod.AM, DayPeriod.PM).forEach { option ->
            val selected = draft.period == option
            Box(
                modifier = Modifier
                    .border(1.dp, if (selected) selectedBorderColor else borderColor)
                    .padding(horizontal = 6.dp, vertical = 4.dp)
                    .clickable(enabled = enabled && !readOnly) { updateDraft(draft.copy(period = option)) }
                    .semantics {
                        // The spoken description differs from the visible AM or PM text drawn
                        // below.
                        contentDescription = if (option == DayPeriod.AM) "上午" else "下午"
                        this.selected = draft.period == option
                        role = Role.Button
                        if (!enabled || readOnly) disabled()
                    },
            ) {
                BasicText(
                    text = if (option == DayPeriod.AM) "AM" else "PM",
                    style = TextStyle(color = if (selected) selectedContentColor else contentColor),
                )
            }
        }
    }
}
