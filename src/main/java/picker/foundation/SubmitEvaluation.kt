/*
 * Outcome of a submit check: either a possibly null ready value, or a blocking PickerIssue.
 */
package picker.foundation

import picker.core.PickerIssue

internal sealed interface SubmitEvaluation<out T> {
    data class Ready<T>(
        val value: T?,
    ) : SubmitEvaluation<T>

    data class Blocked(
        val issue: PickerIssue,
    ) : SubmitEvaluation<Nothing>
}
