/*
 * Reads the given account's weapons inside the caller's transaction, converts each to a view, and
 * appends them to a Compose snapshot list.
 */
package view.account.weapon

import androidx.compose.runtime.snapshots.SnapshotStateList

import database.entity.AccountView
import database.entity.Weapon
import database.entity.WeaponView
import database.entity.Weapons
import database.entity.toView

import org.jetbrains.exposed.v1.core.eq
import org.jetbrains.exposed.v1.jdbc.JdbcTransaction

/**
 * 加载账户武器并加入可变状态列表
 * @param account 账户实体类
 * @param weaponList 武器列表可变状态
 */
suspend fun JdbcTransaction.loadAccountWeapons(
    account: AccountView,
    weaponList: SnapshotStateList<WeaponView>,
) {
    // Appends without clearing, so existing entries stay and a second call lists the same weapons
    // twice.
    weaponList.addAll(
        Weapon.find {
            // Filters rows by owning account id; notForUpdate keeps the select free of a FOR
            // UPDATE lock.
            Weapons.account eq account.id
        }.notForUpdate().map { weapon -> weapon.toView() }
    )
}
