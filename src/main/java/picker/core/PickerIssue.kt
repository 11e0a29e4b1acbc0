package picker.core

/**
 * Why a value was refused: a stable code (such as "before_min") and the values its message needs.
 */
data class PickerIssue(
    val code: String,
    val args: Map<String, String> = emptyMap(),
)
