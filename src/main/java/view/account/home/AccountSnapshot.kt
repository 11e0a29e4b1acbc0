/*
 * Creates a BonusRecord that captures an account's snapshot: its time window, duration, score and
 * remark, plus a link to the weapon when one is given. The DatabaseOperator version opens a
 * suspending transaction on its database and hands off to the JdbcTransaction version, which does
 * the insert inside a transaction the caller already holds.
 */
package view.account.home

import database.DatabaseOperator
import database.entity.Account
import database.entity.AccountView
import database.entity.BonusRecord
import database.entity.Weapon
import database.entity.WeaponView

import java.time.Duration
import java.time.Instant

import org.jetbrains.exposed.v1.jdbc.JdbcTransaction
import org.jetbrains.exposed.v1.jdbc.SizedCollection
import org.jetbrains.exposed.v1.jdbc.transactions.suspendTransaction

internal suspend fun JdbcTransaction.accountSnapshotTransaction(
    accountView: AccountView, snapshotStart: Instant, snapshotEnd: Instant, snapshotDuration: Duration, snapshotScore: UInt, snapshotRemark: String, snapshotWeapon: WeaponView?,
): BonusRecord = BonusRecord.new {
    // The account is looked up again by id inside this transaction. If it is missing, this throws
    // IllegalStateException and no record is returned.
    this.account = Account.findById(accountView.id) ?: error("当前账号不存在")
    this.startTime = snapshotStart
    this.endTime = snapshotEnd
    this.duration = snapshotDuration
    this.score = snapshotScore
    this.remark = snapshotRemark
    // If the weapon id is not found, return@let skips the assignment, so the record is saved with
    // no weapon instead of failing.
    snapshotWeapon?.let { weapon -> this.weapons = SizedCollection(listOf(Weapon.findById(weapon.id) ?: return@let)) }
}

internal suspend fun DatabaseOperator.accountSnapshotTransaction(
    accountView: AccountView, snapshotStart: Instant, snapshotEnd: Instant, snapshotDuration: Duration, snapshotScore: UInt, snapshotRemark: String, snapshotWeapon: WeaponView?,
): BonusRecord = suspendTransaction(database) {
    // The explicit this receiver calls the JdbcTransaction overload, not this function again.
    this.accountSnapshotTransaction(accountView, snapshotStart, snapshotEnd, snapshotDuration, snapshotScore, snapshotRemark, snapshotWeapon)
}
