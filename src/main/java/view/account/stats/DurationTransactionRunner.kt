/*
 * Runs the duration statement in an Exposed suspend transaction on a database operator the caller
 * supplies, with an optional isolation level.
 */
package view.account.stats

import androidx.compose.runtime.MutableState
import database.DatabaseOperator
import database.entity.AccountView
import org.jetbrains.exposed.v1.jdbc.transactions.suspendTransaction
import java.time.Instant
import java.time.ZoneId

suspend fun runDurationTransaction(
    operator: DatabaseOperator,
    transactionIsolation: Int? = null,
    account: AccountView,
    maxDay: Int,
    startDateTime: Instant,
    endDateTime: Instant,
    zone: ZoneId,
    dataState: MutableState<DurationContentData?>
): Unit = with(operator) {
    // durationTransaction is called here, before the transaction opens, so its arguments are fixed
    // at that point.
    suspendTransaction(
        database,
        transactionIsolation = transactionIsolation,
        statement = durationTransaction(
            account, maxDay,
            startDateTime, endDateTime, zone,
            dataState
        )
    )
}
