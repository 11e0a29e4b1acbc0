/*
 * Fetches the page account's per-day record counts inside one suspending transaction on that
 * account's database. It passes every argument except state to countDays, which stores the result
 * in data.
 */
package view.account.stats

import androidx.compose.runtime.MutableState
import java.time.Instant
import java.time.ZoneId
import org.jetbrains.exposed.v1.jdbc.transactions.suspendTransaction
import view.account.PageViewState

suspend fun loadCountContent(
    state: PageViewState,
    maxDay: Int,
    startDateTime: Instant,
    endDateTime: Instant,
    zone: ZoneId,
    data: MutableState<CountContentData>
) {
    val accountState = state.accountState
    val account = accountState.account
    with(accountState.database) {
        // countDays extends JdbcTransaction, so it can run only inside this block, where the open
        // transaction is the receiver.
        suspendTransaction(this.database) {
            countDays(
                account = account,
                maxDay = maxDay,
                startDateTime = startDateTime,
                endDateTime = endDateTime,
                zone = zone,
                data = data
            )
        }
    }
}
