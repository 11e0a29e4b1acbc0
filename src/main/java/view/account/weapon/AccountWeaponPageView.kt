/*
 * Adds a weapon-library page to the account view menu, with an icon, a label and a right pane that
 * shows WeaponList. It also adds two database helpers: one deletes a weapon by id in its own
 * suspending transaction, and the other creates a weapon for an account inside a transaction the
 * caller already holds.
 */
package view.account.weapon

import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import database.DatabaseOperator
import database.entity.Account
import database.entity.AccountView
import database.entity.Weapon
import database.entity.Weapons
import database.entity.WeaponView
import database.entity.toView
import love.forte.bonus.bonus_self_desktop.generated.resources.Res
import love.forte.bonus.bonus_self_desktop.generated.resources.icon_face
import org.jetbrains.compose.resources.painterResource
import org.jetbrains.exposed.v1.core.eq
import org.jetbrains.exposed.v1.jdbc.JdbcTransaction
import org.jetbrains.exposed.v1.jdbc.deleteWhere
import org.jetbrains.exposed.v1.jdbc.transactions.suspendTransaction
import view.account.PageViewState
import view.account.SimpleAccountViewPageSelector

object AccountWeaponPageView : SimpleAccountViewPageSelector {
    override val isMenuIconSupport: Boolean
        get() = true

    @Composable
    override fun menuIcon(state: PageViewState) {
        Icon(painter = painterResource(Res.drawable.icon_face), contentDescription = "Weapons")
    }

    @Composable
    override fun menuLabel(state: PageViewState) {
        Text(text = "武器库")
    }

    @Composable
    override fun rightView(state: PageViewState) {
        WeaponList(state)
    }
}

suspend fun DatabaseOperator.deleteWeaponInTransaction(
    weaponView: WeaponView,
    isolationLevel: Int? = null
): Int {
    return suspendTransaction(db = database, transactionIsolation = isolationLevel) {
        // The limit of 1 means at most one row is removed, and the returned count is 0 when no
        // weapon has that id.
        Weapons.deleteWhere(1) { Weapons.id eq weaponView.id }
    }
}

fun JdbcTransaction.createWeapon(accountView: AccountView, newName: String, onCreated: (WeaponView) -> Unit) {
    // 创建数据库记录
    val weaponEntity = Weapon.new {
        // The !! throws if no account row has this id, so the caller must pass an account that
        // still exists.
        this.account = Account.findById(accountView.id)!!
        this.name = newName
    }
    // The callback runs inside the caller's transaction, before that transaction ends.
    onCreated(weaponEntity.toView())
}
