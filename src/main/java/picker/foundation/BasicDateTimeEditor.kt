/*
 * Wraps BasicTimeEditor to edit a combined date-time draft. It builds a DateTimeEditorScope from
 * the draft and callback, gives only the time part to the time editor, and routes time edits back
 * through the scope.
 */
package picker.foundation

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import picker.core.PickerEnvironment
import picker.core.TimeFormatOptions

@Composable
fun BasicDateTimeEditor(
    draft: DateTimeDraft,
    onDraftChange: (DateTimeDraft) -> Unit,
    environment: PickerEnvironment,
    format: TimeFormatOptions,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    readOnly: Boolean = false,
    content: @Composable DateTimeEditorScope.() -> Unit,
) {
    val scope = DateTimeEditorScope(
        draft = draft,
        environment = environment,
        format = format,
        onDraftChange = onDraftChange,
    )

    BasicTimeEditor(
        draft = draft.time,
        onDraftChange = remember(scope) { scope::updateTime },
        format = format,
        modifier = modifier,
        enabled = enabled,
        readOnly = readOnly,
    ) {
        // Caller content runs with the date-time scope as receiver, inside the time editor's
        // layout.
        scope.content()
    }
}
