/*
 * Drives the login view through creating two accounts, deleting the second, selecting the first
 * and going back, on a database opened in a temporary home folder. The view is hosted inside a
 * SharedTransitionLayout and an AnimatedContent because it takes both scopes as parameters. The
 * selection and back callbacks write to local variables, which the final assertions read.
 */
package view.login

import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.SharedTransitionLayout
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.assertIsEnabled
import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.window.WindowState
import database.DatabaseOperator
import database.entity.Account
import database.entity.AccountView
import kotlin.test.assertEquals
import kotlin.test.assertTrue
import org.jetbrains.exposed.v1.jdbc.transactions.transaction
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import view.AppState

@OptIn(ExperimentalTestApi::class)
class LoginViewTest {
    @get:Rule
    val rule = createComposeRule()

    @get:Rule
    val home = TemporaryFolder()

    @Test
    fun listCreateDeleteSelectAndBack() {
        val operator = DatabaseOperator.open(home.root.toPath())
        var selected: AccountView? = null
        var back = false
        rule.setContent {
            val scope = rememberCoroutineScope()
            // Remembered so that recomposition keeps one LoginState, built on the composition's
            // own coroutine scope.
            val state = remember { LoginState(AppState(WindowState(), scope, operator), operator) }
            SharedTransitionLayout {
                AnimatedContent(Unit) {
                    LoginView(state, this@SharedTransitionLayout, this, { selected = it }, { back = true })
                }
            }
        }
        // Create starts disabled while the name field is empty.
        rule.onNodeWithText("Create").assertIsNotEnabled()
        for (name in listOf("alice", "bob")) {
            rule.onNodeWithText("Account name").performTextInput(name)
            rule.onNodeWithText("Create").assertIsEnabled().performClick()
            // hasText matches editable text as well, so exactly one match means the name shows
            // once and no longer sits in the input field after Create.
            rule.waitUntilExactlyOneExists(hasText(name))
        }

        // Index 1 is the second account's menu, given that the list shows accounts in creation
        // order.
        rule.onAllNodesWithContentDescription("More")[1].performClick()
        rule.onNodeWithContentDescription("Delete").performClick()
        rule.waitUntilDoesNotExist(hasText("bob"))
        // Read back through a newly opened database, as the next start would.
        val names = transaction(DatabaseOperator.open(home.root.toPath()).database) { Account.all().map { it.name } }
        assertEquals(listOf("alice"), names)

        // Clicking a row hands its account to the selection callback.
        rule.onNodeWithText("alice").performClick()
        assertEquals("alice", selected?.name)
        rule.onNodeWithContentDescription("Back to Welcome").performClick()
        assertTrue(back)
    }
}
