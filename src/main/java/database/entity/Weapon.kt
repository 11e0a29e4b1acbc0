/*
 * Maps an account's weapons to a table and a DAO entity, plus the detached view that
 * BonusRecordView lists.
 */
package database.entity

import org.jetbrains.exposed.v1.core.ReferenceOption
import org.jetbrains.exposed.v1.core.dao.id.EntityID
import org.jetbrains.exposed.v1.core.dao.id.LongIdTable
import org.jetbrains.exposed.v1.dao.LongEntity
import org.jetbrains.exposed.v1.dao.LongEntityClass

/**
 * An account's weapons; deleting the account deletes them too.
 */
object Weapons : LongIdTable("weapon") {
    val account = reference("account", Accounts, onDelete = ReferenceOption.CASCADE)
    val name = varchar("name", 255)
}

class Weapon(id: EntityID<Long>) : LongEntity(id) {
    companion object : LongEntityClass<Weapon>(Weapons)

    var account by Account referencedOn Weapons.account
    var name by Weapons.name
}

data class WeaponView(val id: Long, val name: String)

/**
 * Reads the row's columns, so call it inside a transaction; the result can then outlive it.
 */
fun Weapon.toView(): WeaponView = WeaponView(id.value, name)
