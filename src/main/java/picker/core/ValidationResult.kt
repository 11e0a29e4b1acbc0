package picker.core

import java.time.LocalDate

sealed interface ValidationResult {
    data object Valid : ValidationResult

    data class Invalid(val issue: PickerIssue) : ValidationResult
}

/**
 * A rule beyond min and max; it gets the current time so rules such as "not in the future" can
 * be written.
 */
fun interface ValueValidator<T> {
    fun validate(value: T, now: PickerNow): ValidationResult
}

/**
 * Min first, then max, then the additional validator; only the first failure is reported.
 */
fun validateDate(date: LocalDate, constraints: DateConstraints, now: PickerNow): ValidationResult = when {
    date < constraints.min -> ValidationResult.Invalid(PickerIssue("before_min", mapOf("min" to constraints.min.toString())))
    date > constraints.max -> ValidationResult.Invalid(PickerIssue("after_max", mapOf("max" to constraints.max.toString())))
    else -> constraints.additional?.validate(date, now) ?: ValidationResult.Valid
}
