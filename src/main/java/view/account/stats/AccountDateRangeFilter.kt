package view.account.stats

import database.entity.AccountView
import java.time.Instant
import org.jetbrains.exposed.v1.core.Op

/**
 * The account's records that start in [start]..[end], the condition of [AllRecordsQuery].
 */
fun AccountView.accountDateRangeFilter(start: Instant, end: Instant): Op<Boolean> =
    AllRecordsQuery(this, start, end)()
