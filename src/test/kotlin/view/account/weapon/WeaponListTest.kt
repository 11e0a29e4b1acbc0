/*
 * Exercises the weapon list against a database in a per-test temporary folder, covering three
 * cases: creating weapons through the dialog, deleting one from the page, and the creation job
 * failing once the account row is gone. Each test builds its page state with pageState, which
 * makes the account and any given weapons in one transaction. Each outcome is checked both on
 * screen and by reading weapon names straight from the database.
 */
package view.account.weapon

import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.test.assertCountEquals
import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.window.WindowState
import database.DatabaseOperator
import database.entity.Account
import database.entity.Accounts
import database.entity.Weapon
import database.entity.WeaponView
import database.entity.toView
import kotlin.test.Test
import kotlin.test.assertEquals
import kotlin.test.assertFalse
import kotlin.test.assertTrue
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.runBlocking
import org.jetbrains.exposed.v1.jdbc.deleteAll
import org.jetbrains.exposed.v1.jdbc.transactions.transaction
import org.junit.Rule
import org.junit.rules.TemporaryFolder
import view.AppState
import view.account.AccountState
import view.account.PageViewState

class WeaponListTest {
    @get:Rule
    val compose = createComposeRule()

    @get:Rule
    val tmp = TemporaryFolder()

    /**
     * This is lazy because the TemporaryFolder rule only creates its root when it is applied
     * before each test. Calling newFolder during construction, before that point, throws.
     */
    private val operator by lazy { DatabaseOperator.open(tmp.newFolder().toPath()) }

    private fun pageState(vararg weapons: String) = transaction(operator.database) {
        val account = Account.new { name = "a" }
        weapons.forEach { n -> Weapon.new { this.account = account; name = n } }
        // The Unconfined dispatcher runs launched work on the calling thread up to its first
        // suspension, so work the page starts begins without waiting for a dispatcher thread.
        val appState = AppState(WindowState(), CoroutineScope(Dispatchers.Unconfined), operator)
        PageViewState(AccountState(appState, operator, account.toView()))
    }

    /**
     * Reads the weapons of every account in the database; each test creates only one account.
     */
    private fun names() = transaction(operator.database) { Weapon.all().map { it.name } }

    @Test
    fun createsWeaponsThroughDialog() {
        val state = pageState()
        compose.setContent { WeaponList(state) }
        listOf("Sword", "Bow").forEach { name ->
            compose.onNodeWithText("新建武器").performClick()
            // The create button stays disabled until a name is typed.
            compose.onNodeWithText("创建").assertIsNotEnabled()
            compose.onNode(hasSetTextAction()).performTextInput(name)
            compose.onNodeWithText("创建").performClick()
            // The dialog counts as closed once no 创建 node remains, and only then is the new name
            // looked for in the list.
            compose.waitUntil { compose.onAllNodesWithText("创建").fetchSemanticsNodes().isEmpty() }
            compose.onNodeWithText(name).assertExists()
        }
        // The list must match exactly and in creation order, so each dialog round inserts exactly
        // one row.
        assertEquals(listOf("Sword", "Bow"), names())
    }

    @Test
    fun deletesWeaponFromPageAndDatabase() {
        val state = pageState("Sword", "Bow")
        compose.setContent { WeaponList(state) }
        // This is a lambda so that each use queries the tree again, since the set of nodes changes
        // after a delete.
        val deletes = { compose.onAllNodesWithContentDescription("Delete") }
        // Waits for both delete icons, since the list may not be filled on first composition.
        compose.waitUntil { deletes().fetchSemanticsNodes().size == 2 }
        deletes()[0].performClick()
        compose.waitUntil { deletes().fetchSemanticsNodes().size == 1 }
        // The test does not name the first icon's weapon; it only requires that the one row left
        // in the database is the one still shown.
        compose.onNodeWithText(names().single()).assertExists()
    }

    @Test
    fun newWeaponJobReportsMissingAccount() = runBlocking {
        val state = pageState()
        // Removes every account after the page state is built, so the job runs for an account that
        // no longer exists.
        transaction(operator.database) { Accounts.deleteAll() }
        val creating = mutableStateOf(true)
        val dialog = mutableStateOf(true)
        val list = mutableStateListOf<WeaponView>()
        val scope = CoroutineScope(Dispatchers.Unconfined)
        NewWeaponJob(state, scope, "Sword", creating, dialog, list).run()
        val message = state.snackbarHostState.currentSnackbarData?.visuals?.message
        // The job is expected to report the failure in the page's snackbar, reset the creating
        // flag and leave the dialog open, adding nothing to the list or the database.
        assertTrue(message!!.startsWith("创建失败"))
        assertFalse(creating.value)
        assertTrue(dialog.value)
        assertTrue(list.isEmpty() && names().isEmpty())
        // Cancels the scope handed to the job once the assertions are done.
        scope.cancel()
    }
}
