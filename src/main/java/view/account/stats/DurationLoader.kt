/*
 * Takes the account and its database operator from the page state. It then passes the duration
 * statement, built for the given time range and zone, to an Exposed suspend transaction.
 */
package view.account.stats

import androidx.compose.runtime.MutableState
import org.jetbrains.exposed.v1.jdbc.transactions.suspendTransaction
import view.account.PageViewState
import java.time.Instant
import java.time.ZoneId

// Runs the duration query inside the current account's database transaction.
suspend fun loadDurationData(
    state: PageViewState,
    maxDay: Int,
    startDateTime: Instant,
    endDateTime: Instant,
    zone: ZoneId,
    dataState: MutableState<DurationContentData?>
) {
    val accountState = state.accountState
    val account = accountState.account
    with(accountState.database) {
        // Passing null as the isolation argument leaves the isolation level to the database's
        // default.
        suspendTransaction(database, null,
            statement = durationTransaction(
                account, maxDay,
                startDateTime, endDateTime, zone,
                dataState
            )
        )
    }
}
