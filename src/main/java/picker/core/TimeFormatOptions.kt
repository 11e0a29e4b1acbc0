/*
 * Choose the clock style and which time segments the pickers show and format.
 */
package picker.core

enum class HourCycle {
    H12,
    H24,
}

enum class TimePrecision {
    Minute,
    Second,
}

data class TimeFormatOptions(
    val hourCycle: HourCycle = HourCycle.H24,
    val precision: TimePrecision = TimePrecision.Minute,
)
