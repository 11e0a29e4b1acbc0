/*
 * Four constants naming kinds of picker field, with no data or behavior of their own.
 */
package picker.foundation

enum class PickerFieldKind {
    Date,
    Time,
    DateTime,
    Instant,
}
