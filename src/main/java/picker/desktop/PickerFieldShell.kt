/*
 * Hosts the text, icons and popup panel that every picker field shares, plus the panels and
 * resolve functions the fields plug into it. A field hands PickerFieldShell functions that make a
 * draft from the value, change it for Now and Today, and evaluate it. The shell keeps the draft,
 * the open flag and the shown issue, and calls onValueChange only on a Ready evaluation or a
 * clear. The draft's time part is mirrored into the shared PickerFieldState and cleared on close.
 */
package picker.desktop

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.text.BasicText
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.type
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Popup
import androidx.compose.ui.window.PopupProperties
import androidx.compose.ui.window.rememberComponentRectPositionProvider
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.LocalTime
import picker.core.DateConstraints
import picker.core.HourCycle
import picker.core.PickerEnvironment
import picker.core.PickerIssue
import picker.core.PickerNow
import picker.core.TimeFormatOptions
import picker.core.TimePrecision
import picker.core.ValidationResult
import picker.core.validateDate
import picker.foundation.BasicCalendar
import picker.foundation.BasicTimeEditor
import picker.foundation.CalendarDayPresentation
import picker.foundation.CalendarHeaderScope
import picker.foundation.DateTimeDraft
import picker.foundation.PickerFieldKind
import picker.foundation.PickerFieldState
import picker.foundation.SubmitEvaluation
import picker.foundation.TimeDraft
import picker.foundation.TimeEditorScope
import picker.foundation.rememberPickerNow
import picker.foundation.resolveDraft

/**
 * What the four fields share: the value as text with an open and a clear icon, and a panel that
 * edits a draft of type D. Apply (or Ctrl/Meta+Enter) applies what [evaluate] makes of the draft,
 * or shows why not; Cancel, Escape or a click outside drops the draft; Clear empties the field.
 */
@Composable
internal fun <T : Any, D> PickerFieldShell(
    value: T?,
    onValueChange: (T?) -> Unit,
    text: String?,
    modifier: Modifier,
    label: String?,
    enabled: Boolean,
    readOnly: Boolean,
    environment: PickerEnvironment,
    style: PickerStyle,
    kind: PickerFieldKind,
    actions: @Composable (PickerActionsScope) -> Unit,
    draftOf: (T?) -> D,
    nowDraft: (D, PickerNow) -> D,
    todayDraft: (D, PickerNow) -> D,
    timeOf: (D) -> TimeDraft?,
    evaluate: (D, PickerNow) -> SubmitEvaluation<T>,
    disposable: (PickerFieldState, Any) -> DisposableEffectResult,
    panel: @Composable (draft: D, onDraftChange: (D) -> Unit, apply: () -> Unit) -> Unit,
) {
    // Shadows the style parameter with the one effectiveStyle resolves, so everything below draws
    // with the resolved style.
    val style = effectiveStyle(style)
    val colors = style.colors
    val now = rememberPickerNow(environment)
    val state = remember { PickerFieldState() }
    var open by remember { mutableStateOf(false) }
    // Seeded from the value only on first composition; later value changes reach the draft when
    // opening redrafts it.
    var draft by remember { mutableStateOf(draftOf(value)) }
    // Cleared on every draft change, so a refusal message stays only until the user edits.
    var issue by remember { mutableStateOf<PickerIssue?>(null) }
    // Keyed on the remembered state, so this runs once per field instance; the owner made here is
    // passed both to bind and to the field's disposable, which supplies the cleanup.
    DisposableEffect(state) {
        val owner = Any()
        state.bind(owner)
        disposable(state, owner)
    }
    // Every draft edit goes through here, so the issue reset and the time mirror stay in step with
    // the draft.
    fun change(next: D) {
        draft = next
        issue = null
        state.timeDraft = timeOf(next)
    }
    // Every way of closing (Cancel, Escape, outside click, a Ready apply) clears the time mirror
    // but leaves the draft; the next open redrafts it from the value.
    fun close() {
        open = false
        state.timeDraft = null
    }
    // A Blocked result keeps the panel open and shows its issue; a Ready one, null included, is
    // sent out and closes the panel.
    fun apply() {
        when (val result = evaluate(draft, now)) {
            is SubmitEvaluation.Ready -> {
                onValueChange(result.value)
                close()
            }
            is SubmitEvaluation.Blocked -> issue = result.issue
        }
    }

    // The icons' descriptions carry the label, so two fields on a page can be told apart.
    val suffix = label?.let { " $it" }.orEmpty()
    Box(modifier) {
    Row(
        modifier = Modifier.border(1.dp, colors.outline, style.shapes.field).padding(start = 8.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Column(Modifier.widthIn(min = 120.dp)) {
            if (label != null) BasicText(label, style = style.typography.label.copy(color = colors.outline))
            BasicText(text.orEmpty(), style = style.typography.body.copy(color = if (enabled) colors.onSurface else colors.disabled))
        }
        // Shown only with a value on an editable field; it sends null at once without opening the
        // panel.
        if (value != null && enabled && !readOnly) {
            PickerIcon(PickerIconKind.Clear, "Clear$suffix", onClick = { onValueChange(null) }, style = style)
        }
        // Opening always starts a fresh draft from the current value, so edits dropped by Cancel
        // do not come back.
        PickerIcon(
            PickerIconKind.ChevronDown,
            "Open$suffix",
            enabled = enabled && !readOnly,
            onClick = {
                change(draftOf(value))
                open = true
            },
            style = style,
        )
    }
    // Focusable, so the key handlers below receive the keys and a click outside calls close.
    if (open) Popup(
        popupPositionProvider = rememberComponentRectPositionProvider(Alignment.BottomStart, Alignment.BottomEnd),
        onDismissRequest = ::close,
        properties = PopupProperties(focusable = true),
        onPreviewKeyEvent = ApplyShortcutHandler(enabled, readOnly, state, ::apply),
        onKeyEvent = { event ->
            (event.type == KeyEventType.KeyDown && event.key == Key.Escape).also { if (it) close() }
        },
    ) {
        // The panel lives in its own popup, so the theme is provided again here for slot contents
        // that read PickerTheme.current().
        PickerTheme(style) {
            Column(
                modifier = Modifier
                    .background(colors.surface, style.shapes.panel)
                    .border(1.dp, colors.outline, style.shapes.panel)
                    .padding(8.dp),
                verticalArrangement = Arrangement.spacedBy(8.dp),
            ) {
                panel(draft, ::change, ::apply)
                issue?.let { BasicText(it.message(), style = style.typography.caption.copy(color = colors.error)) }
                // Apply is enabled only on an editable field; Clear depends on the value, not the
                // draft, and closes the panel after clearing.
                actions(
                    PickerActionsScope(
                        canApply = enabled && !readOnly,
                        canClear = value != null,
                        canUseNow = kind != PickerFieldKind.Date,
                        canUseToday = kind != PickerFieldKind.Time,
                        apply = ::apply,
                        cancel = ::close,
                        clear = {
                            onValueChange(null)
                            close()
                        },
                        now = { change(nowDraft(draft, now)) },
                        today = { change(todayDraft(draft, now)) },
                    ),
                )
            }
        }
    }
    }
}

/**
 * Turns known issue codes into text, filling in their arguments; an unknown code is shown as the
 * code itself. A before_min issue reads Not before followed by its min argument.
 */
private fun PickerIssue.message(): String = when (code) {
    "before_min" -> "Not before ${args["min"]}"
    "after_max" -> "Not after ${args["max"]}"
    "incomplete_time" -> "Fill in the whole time"
    "invalid_time" -> "No such time"
    "required" -> "Pick both a date and a time"
    else -> code
}

/**
 * The calendar takes key focus when the panel opens, so the arrows and Enter work at once.
 */
@Composable
internal fun CalendarPanel(
    date: LocalDate?,
    onDateChange: (LocalDate) -> Unit,
    environment: PickerEnvironment,
    constraints: DateConstraints,
    dayContent: @Composable (CalendarDayPresentation) -> Unit,
    header: @Composable (CalendarHeaderScope) -> Unit,
) {
    val focusRequester = remember { FocusRequester() }
    BasicCalendar(
        value = date,
        onValueChange = onDateChange,
        environment = environment,
        modifier = Modifier.focusRequester(focusRequester),
        constraints = constraints,
        dayContent = dayContent,
        header = header,
    )
    // Runs after the composition that attached the requester to the calendar, so the focus request
    // has a target.
    LaunchedEffect(focusRequester) { focusRequester.requestFocus() }
}

/**
 * Enter in the time segments applies, as the Apply action does.
 */
@Composable
internal fun TimePanel(
    time: TimeDraft,
    onTimeChange: (TimeDraft) -> Unit,
    format: TimeFormatOptions,
    apply: () -> Unit,
    timeContent: @Composable (TimeEditorScope) -> Unit,
) {
    BasicTimeEditor(draft = time, onDraftChange = onTimeChange, format = format, onSubmit = apply) { timeContent(this) }
}

@Composable
internal fun DateTimePanel(
    draft: DateTimeDraft,
    onDraftChange: (DateTimeDraft) -> Unit,
    environment: PickerEnvironment,
    constraints: DateConstraints,
    format: TimeFormatOptions,
    slots: DateTimePickerSlots,
    apply: () -> Unit,
) {
    // Each part edits a copy of the draft with only its own field replaced, so clicking a date
    // keeps the typed time and the reverse.
    CalendarPanel(draft.date, { onDraftChange(draft.copy(date = it)) }, environment, constraints, slots.dayContent, slots.header)
    TimePanel(draft.time, { onDraftChange(draft.copy(time = it)) }, format, apply, slots.timeContent)
}

/**
 * A null date gives Ready(null), which clears the field on Apply; only a present date is checked
 * against the constraints.
 */
internal fun resolveDate(date: LocalDate?, constraints: DateConstraints, now: PickerNow): SubmitEvaluation<LocalDate> =
    when (val result = date?.let { validateDate(it, constraints, now) }) {
        is ValidationResult.Invalid -> SubmitEvaluation.Blocked(result.issue)
        else -> SubmitEvaluation.Ready(date)
    }

/**
 * Null when both parts are empty; one part without the other is refused as "required".
 */
internal fun DateTimeDraft.resolve(
    constraints: DateConstraints,
    format: TimeFormatOptions,
    now: PickerNow,
): SubmitEvaluation<LocalDateTime> {
    // A time that fails to resolve is reported first, before the date is looked at.
    val resolvedTime: LocalTime? = when (val result = time.resolveDraft(format)) {
        is SubmitEvaluation.Blocked -> return result
        is SubmitEvaluation.Ready -> result.value
    }
    if (date == null && resolvedTime == null) return SubmitEvaluation.Ready(null)
    if (date == null || resolvedTime == null) return SubmitEvaluation.Blocked(PickerIssue("required"))
    // The constraints check the date alone; the time part never puts a value out of range.
    return when (val result = resolveDate(date, constraints, now)) {
        is SubmitEvaluation.Blocked -> result
        is SubmitEvaluation.Ready -> SubmitEvaluation.Ready(date.atTime(resolvedTime))
    }
}

/**
 * Builds a DateTimeFormatter pattern: H12 with seconds gives hh:mm:ss a, and H24 with minutes
 * gives HH:mm.
 */
internal fun timePattern(format: TimeFormatOptions): String {
    val h12 = format.hourCycle == HourCycle.H12
    return (if (h12) "hh:mm" else "HH:mm") +
        (if (format.precision == TimePrecision.Second) ":ss" else "") +
        (if (h12) " a" else "")
}
