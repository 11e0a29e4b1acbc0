package view.account.home

import database.entity.AccountView
import database.entity.Weapon
import database.entity.toView
import org.jetbrains.exposed.v1.jdbc.JdbcTransaction

/**
 * Must run inside a transaction, because mapping to views iterates the query there; `notForUpdate`
 * selects without taking row locks.
 */
internal fun JdbcTransaction.loadAccountWeapons(accountView: AccountView) = Weapon
    .find(AccountWeaponsPredicate(accountView))
    .notForUpdate()
    .map(Weapon::toView)
