/*
 * Identifies the hour, minute and second parts of a time value.
 */
package picker.foundation

enum class TimeSegment {
    Hour,
    Minute,
    Second,
}
