/*
 * Wraps the weapon load in its own suspending Exposed transaction on this operator's database, so
 * callers outside a transaction can fill the list.
 */
package view.account.weapon

import androidx.compose.runtime.snapshots.SnapshotStateList

import database.DatabaseOperator
import database.entity.AccountView
import database.entity.WeaponView

import org.jetbrains.exposed.v1.jdbc.transactions.suspendTransaction

/**
 * 在事务中加载账户武器并加入可变状态列表
 * @param transactionIsolation 事务隔离级别
 * @param account 账户实体类
 * @param weaponList 武器列表可变状态
 */
suspend fun DatabaseOperator.loadAccountWeaponsInTransaction(
    transactionIsolation: Int?,
    account: AccountView,
    weaponList: SnapshotStateList<WeaponView>,
) {
    // A null isolation level leaves the database's default isolation in effect.
    suspendTransaction(database, transactionIsolation) {
        loadAccountWeapons(account, weaponList)
    }
}
