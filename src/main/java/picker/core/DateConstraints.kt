/*
 * Bounds dates to min..max, which default to years 1 through 9999, plus an optional extra
 * validator.
 */
package picker.core

import java.time.LocalDate

data class DateConstraints(
    val min: LocalDate = LocalDate.of(1, 1, 1),
    val max: LocalDate = LocalDate.of(9999, 12, 31),
    val additional: ValueValidator<LocalDate>? = null,
) {
    init {
        // Equal bounds pass; inverted bounds throw IllegalArgumentException.
        require(min <= max) { "DateConstraints.min ($min) must not be after max ($max)" }
    }
}
