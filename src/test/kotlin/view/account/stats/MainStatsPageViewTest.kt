/*
 * Renders the stats page for one account against a fresh database in a temporary directory, and
 * drives it through both period modes and both value types. One snapshot is written first. After
 * each click the test waits for the matching chart title instead of checking for it at once.
 */
package view.account.stats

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
import java.time.Year
import java.time.YearMonth
import java.time.ZoneId
import kotlin.io.path.createTempDirectory
import kotlin.test.Test
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.runBlocking
import org.jetbrains.exposed.v1.jdbc.transactions.transaction
import org.junit.Rule
import view.AppState
import view.account.AccountState
import view.account.PageViewState
import view.account.home.accountSnapshotTransaction

@OptIn(ExperimentalTestApi::class)
class MainStatsPageViewTest {
    @get:Rule
    val rule = createComposeRule()

    @Test
    fun rendersBothModesAndTypes() {
        val dir = createTempDirectory("stats-ui")
        val operator = DatabaseOperator.open(dir)
        val account = transaction(operator.database) { Account.new { name = "a" }.toView() }
        val now = Instant.now()
        // The record is stamped with the current instant, so it falls inside the current year and
        // month that the titles name. Its start and end are equal, while the duration argument is
        // 30 minutes.
        runBlocking { operator.accountSnapshotTransaction(account, now, now, Duration.ofMinutes(30), 1u, "", null) }
        val state = PageViewState(AccountState(AppState(WindowState(), CoroutineScope(Job()), operator), operator, account))
        rule.setContent {
            // The zone given here is the system default, which is the zone Year.now() and
            // YearMonth.now() use below, so the expected titles and the page agree on the current
            // year and month.
            CompositionLocalProvider(localAppConfig provides AppConfig(ZoneId.systemDefault(), dir, dir, dir)) {
                MainStatsPageView(state)
            }
        }

        rule.waitUntilExactlyOneExists(hasText("${Year.now()} 奖励次数统计"))
        // Switching to the 日统计 mode changes the period in the title from the year to the current
        // year-month, while the type word stays 次数.
        rule.onNodeWithText("日统计").performClick()
        rule.waitUntilExactlyOneExists(hasText("${YearMonth.now()} 奖励次数统计"))
        // The 次数 click comes before the 时长 click. After both, the title's type word is 时长 and the
        // period is still the month.
        rule.onNodeWithText("次数").performClick()
        rule.onNodeWithText("时长").performClick()
        rule.waitUntilExactlyOneExists(hasText("${YearMonth.now()} 奖励时长统计"))
        // Going back to 月统计 keeps the 时长 type, so the last title pairs the year with it.
        rule.onNodeWithText("月统计").performClick()
        rule.waitUntilExactlyOneExists(hasText("${Year.now()} 奖励时长统计"))
    }
}
