/*
 * Opens a real database in a temporary directory, adds an account with one snapshot whose remark
 * is "first remark", and renders AccountHome with an AppConfig provided through localAppConfig.
 * Each drawer item is clicked in turn, and the test waits for a text that shows the matching page
 * is displayed.
 */
package view.account

import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.window.WindowState
import config.AppConfig
import config.localAppConfig
import database.DatabaseOperator
import database.entity.Account
import database.entity.toView
import java.time.Duration
import java.time.Instant
import java.time.ZoneId
import kotlin.io.path.createTempDirectory
import kotlin.test.Test
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.runBlocking
import org.jetbrains.exposed.v1.jdbc.transactions.transaction
import org.junit.Rule
import view.AppState
import view.account.home.accountSnapshotTransaction

@OptIn(ExperimentalTestApi::class)
class AccountScreenTest {
    @get:Rule
    val rule = createComposeRule()

    @Test
    fun eachDrawerItemShowsItsPage() {
        val dir = createTempDirectory("account-screen")
        val operator = DatabaseOperator.open(dir)
        val account = transaction(operator.database) { Account.new { name = "a" }.toView() }
        val now = Instant.now()
        // runBlocking is used because accountSnapshotTransaction suspends. The record starts and
        // ends at now, with a duration of 5 minutes and a score of 1.
        runBlocking { operator.accountSnapshotTransaction(account, now, now, Duration.ofMinutes(5), 1u, "first remark", null) }
        val state = AccountState(AppState(WindowState(), CoroutineScope(Job()), operator), operator, account)
        rule.setContent {
            // All three directories point at the temporary directory.
            CompositionLocalProvider(localAppConfig provides AppConfig(ZoneId.systemDefault(), dir, dir, dir)) {
                AccountHome(state)
            }
        }

        rule.onNodeWithText("Home").performClick()
        // waitUntilExactlyOneExists keeps polling until a single node has the text, and times out
        // if there are none or several.
        rule.waitUntilExactlyOneExists(hasText("评分"))
        rule.onNodeWithText("记录").performClick()
        rule.waitUntilExactlyOneExists(hasText("first remark"))
        rule.onNodeWithText("统计").performClick()
        rule.waitUntilExactlyOneExists(hasText("月统计"))
        rule.onNodeWithText("武器库").performClick()
        rule.waitUntilExactlyOneExists(hasText("新建武器"))
    }
}
