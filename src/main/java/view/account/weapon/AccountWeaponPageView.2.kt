package view.account.weapon

import database.DatabaseOperator
import database.entity.Account
import database.entity.AccountView
import database.entity.Weapon
import database.entity.Weapons
import database.entity.WeaponView
import database.entity.toView
import org.jetbrains.exposed.v1.core.eq
import org.jetbrains.exposed.v1.jdbc.JdbcTransaction
import org.jetbrains.exposed.v1.jdbc.deleteWhere
import org.jetbrains.exposed.v1.jdbc.transactions.suspendTransaction

suspend fun DatabaseOperator.deleteWeaponInTransaction(
    weaponView: WeaponView,
    isolationLevel: Int? = null
): Int {
    return suspendTransaction(db = database, transactionIsolation = isolationLevel) {
        // Deletes at most one row; returns 0 if no weapon has this id.
        Weapons.deleteWhere(1) { Weapons.id eq weaponView.id }
    }
}

fun JdbcTransaction.createWeapon(accountView: AccountView, newName: String, onCreated: (WeaponView) -> Unit) {
    // 创建数据库记录
    val weaponEntity = Weapon.new {
        // Throws if the account is missing, so onCreated never runs.
        this.account = Account.findById(accountView.id)!!
        this.name = newName
    }
    // Runs inside the transaction, before commit.
    onCreated(weaponEntity.toView())
}
