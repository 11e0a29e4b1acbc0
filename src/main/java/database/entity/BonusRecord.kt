/*
 * Maps bonus records and their weapon links to tables and DAO entities, and copies a record into a
 * detached view. Reading a record through toView loads its weapons through the link table, so it
 * must run inside a transaction.
 */
package database.entity

import java.time.Duration
import java.time.Instant
import org.jetbrains.exposed.v1.core.ReferenceOption
import org.jetbrains.exposed.v1.core.Table
import org.jetbrains.exposed.v1.core.dao.id.EntityID
import org.jetbrains.exposed.v1.core.dao.id.LongIdTable
import org.jetbrains.exposed.v1.dao.LongEntity
import org.jetbrains.exposed.v1.dao.LongEntityClass
import org.jetbrains.exposed.v1.javatime.duration
import org.jetbrains.exposed.v1.javatime.timestamp

/**
 * An account's bonus records; deleting the account deletes them too.
 */
object BonusRecords : LongIdTable("bonus_record") {
    val account = reference("account", Accounts, onDelete = ReferenceOption.CASCADE)
    val startTime = timestamp("start_time")
    val endTime = timestamp("end_time")
    /**
     * Stored as its own column; nothing here derives it from startTime and endTime.
     */
    val duration = duration("duration")
    /**
     * Unsigned, so a negative score cannot be stored.
     */
    val score = uinteger("score")
    val remark = text("remark")
    /**
     * Set from the client clock at insert when no value is given; the entity exposes it read-only.
     */
    val createTime = timestamp("create_time").clientDefault { Instant.now() }
}

/**
 * Links records and weapons; a link goes with either of its two rows, so neither delete is blocked.
 */
object BonusRecordWeapons : Table("bonus_record_weapon") {
    val record = reference("record", BonusRecords, onDelete = ReferenceOption.CASCADE)
    val weapon = reference("weapon", Weapons, onDelete = ReferenceOption.CASCADE)
    /**
     * The pair is the key, so a weapon is linked to a given record at most once.
     */
    override val primaryKey = PrimaryKey(record, weapon)
}

class BonusRecord(id: EntityID<Long>) : LongEntity(id) {
    companion object : LongEntityClass<BonusRecord>(BonusRecords)

    var account by Account referencedOn BonusRecords.account
    var startTime by BonusRecords.startTime
    var endTime by BonusRecords.endTime
    var duration by BonusRecords.duration
    var score by BonusRecords.score
    var remark by BonusRecords.remark
    val createTime by BonusRecords.createTime
    /**
     * Assigning a collection replaces the record's rows in BonusRecordWeapons.
     */
    var weapons by Weapon via BonusRecordWeapons
}

data class BonusRecordView(
    val id: Long,
    val startTime: Instant,
    val endTime: Instant,
    val duration: Duration,
    val score: UInt,
    val remark: String,
    val weapons: List<WeaponView>,
    val createTime: Instant,
)

/**
 * weapons.map reads the link table, so call this in an open transaction; the view then holds only
 * plain values.
 */
fun BonusRecord.toView(): BonusRecordView = BonusRecordView(
    id.value, startTime, endTime, duration, score, remark, weapons.map { it.toView() }, createTime
)
