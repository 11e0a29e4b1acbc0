/*
 * Start, end and the duration between them, as the validator returns them after all checks pass.
 */
package view.account.home

import java.time.Duration
import java.time.Instant

data class ValidatedRecordTimes(
    val start: Instant,
    val end: Instant,
    val duration: Duration
)
