/*
 * Holds the hour, minute and second text plus an optional day period, and builds that draft from a
 * LocalTime using the format's hour cycle and precision.
 */
package picker.foundation

import androidx.compose.ui.text.input.TextFieldValue
import java.time.LocalTime
import java.util.Locale
import picker.core.HourCycle
import picker.core.TimeFormatOptions
import picker.core.TimePrecision

data class TimeDraft(
    val hour: TextFieldValue = TextFieldValue(),
    val minute: TextFieldValue = TextFieldValue(),
    val second: TextFieldValue = TextFieldValue(),
    val period: DayPeriod? = null,
    val forcePrecisionReset: Boolean = false,
) {
    companion object {
        /**
         * A null time gives an empty draft; fields are zero-padded to two digits with Locale.ROOT,
         * so digits stay ASCII.
         */
        fun from(value: LocalTime?, format: TimeFormatOptions = TimeFormatOptions()): TimeDraft {
            if (value == null) return TimeDraft()
            // For 13:05 under H12, ((13+11)%12)+1 gives 1, and the period becomes PM.
            val hour = when (format.hourCycle) {
                HourCycle.H24 -> value.hour
                // Maps 0..23 onto 1..12 (midnight and noon both become 12)
                HourCycle.H12 -> ((value.hour + 11) % 12) + 1
            }
            // Second stays empty unless precision is Second, and period stays null outside H12.
            return TimeDraft(
                hour = textFieldValue(String.format(Locale.ROOT, "%02d", hour)),
                minute = textFieldValue(String.format(Locale.ROOT, "%02d", value.minute)),
                second = if (format.precision == TimePrecision.Second) textFieldValue(String.format(Locale.ROOT, "%02d", value.second)) else TextFieldValue(),
                period = if (format.hourCycle == HourCycle.H12) {
                    if (value.hour < 12) DayPeriod.AM else DayPeriod.PM
                } else {
                    null
                },
            )
        }
    }
}
