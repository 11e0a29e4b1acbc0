/*
 * Builds the Exposed condition that matches weapons whose account column equals the given account
 * view's id, supplied lazily as a function.
 */
package view.account.home

import database.entity.AccountView
import database.entity.Weapons
import org.jetbrains.exposed.v1.core.Op
import org.jetbrains.exposed.v1.core.eq

/**
 * 武器查询条件，[accountView]的武器。
 */
class AccountWeaponsPredicate(
    private val accountView: AccountView
) : () -> Op<Boolean> {
    override fun invoke(): Op<Boolean> = Weapons.account eq accountView.id
}
