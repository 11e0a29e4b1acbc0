package view.account.stats

import database.entity.AccountView
import database.entity.BonusRecords
import java.time.Instant
import org.jetbrains.exposed.v1.core.Op
import org.jetbrains.exposed.v1.core.and
import org.jetbrains.exposed.v1.core.between
import org.jetbrains.exposed.v1.core.eq

// Selects the account's bonus records whose start time lies in the given range.
class AllRecordsQuery(
    private val account: AccountView,
    private val startDateTime: Instant,
    private val endDateTime: Instant
) : () -> Op<Boolean> {

    /**
     * SQL BETWEEN includes both ends, so a record starting exactly at endDateTime is still
     * selected.
     */
    override fun invoke(): Op<Boolean> {
        return (BonusRecords.account eq account.id) and
                ((BonusRecords.startTime.between(startDateTime, endDateTime)))
    }

}
