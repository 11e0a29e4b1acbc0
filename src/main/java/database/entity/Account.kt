package database.entity

import org.jetbrains.exposed.v1.core.dao.id.EntityID
import org.jetbrains.exposed.v1.core.dao.id.LongIdTable
import org.jetbrains.exposed.v1.dao.LongEntity
import org.jetbrains.exposed.v1.dao.LongEntityClass

object Accounts : LongIdTable("account") {
    val name = varchar("name", 255)
}

class Account(id: EntityID<Long>) : LongEntity(id) {
    companion object : LongEntityClass<Account>(Accounts)

    var name by Accounts.name
}

/**
 * A detached copy of an account row, safe to keep outside a transaction.
 */
data class AccountView(val id: Long, val name: String)

fun Account.toView(): AccountView = AccountView(id.value, name)
