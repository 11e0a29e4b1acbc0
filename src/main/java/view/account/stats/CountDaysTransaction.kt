/*
 * Opens a suspending transaction on this operator's database and runs countDaysNested inside it,
 * so callers without a transaction can fill data.
 */
package view.account.stats

import androidx.compose.runtime.MutableState
import database.DatabaseOperator
import database.entity.AccountView
import java.time.Instant
import java.time.ZoneId
import org.jetbrains.exposed.v1.jdbc.transactions.suspendTransaction

suspend fun DatabaseOperator.countDaysTransaction(
    account: AccountView,
    maxDay: Int,
    startDateTime: Instant,
    endDateTime: Instant,
    zone: ZoneId,
    data: MutableState<CountContentData>,
    transactionIsolation: Int? = null
) {
    // A null transactionIsolation keeps the database's default isolation level.
    suspendTransaction(this.database, transactionIsolation) {
        countDaysNested(account, maxDay, startDateTime, endDateTime, zone, data)
    }
}
