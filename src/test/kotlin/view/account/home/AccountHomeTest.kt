/*
 * Fills in the home page's record form against a real database that holds one account and its
 * weapon "Sword". The first save, made without times, must only show a prompt. The record is then
 * given today's local midnight as its start and now as its end, along with a score and the weapon,
 * before saving. The test waits for the row in the database and checks its start, score and
 * weapons.
 */
package view.account.home

import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextReplacement
import androidx.compose.ui.window.WindowState
import config.AppConfig
import config.localAppConfig
import database.DatabaseOperator
import database.entity.Account
import database.entity.BonusRecord
import database.entity.Weapon
import database.entity.toView
import java.nio.file.Files
import java.time.LocalDate
import java.time.LocalTime
import java.time.ZoneOffset
import kotlin.test.Test
import kotlin.test.assertEquals
import kotlinx.coroutines.MainScope
import org.jetbrains.exposed.v1.jdbc.transactions.transaction
import org.junit.Rule
import picker.foundation.PickerSemantics
import picker.foundation.TimeSegment
import view.AppState
import view.account.AccountState
import view.account.PageViewState

class AccountHomeTest {
    @get:Rule
    val rule = createComposeRule()

    @Test
    fun savesARecordWithItsWeaponOnlyWhenTheTimesAreValid() {
        val dir = Files.createTempDirectory("home")
        val operator = DatabaseOperator.open(dir)
        val account = transaction(operator.database) {
            val account = Account.new { name = "main" }
            Weapon.new { this.account = account; name = "Sword" }
            account.toView()
        }
        // A zone where it is about noon now, so today's midnight lies hours before now.
        val zone = ZoneOffset.ofHours(12 - LocalTime.now(ZoneOffset.UTC).hour)
        val config = AppConfig(zone, dir, dir, dir)
        val appState = AppState(WindowState(), MainScope(), operator)
        val state = PageViewState(AccountState(appState, operator, account))
        rule.setContent { CompositionLocalProvider(localAppConfig provides config) { AccountHome(state) } }

        rule.onNodeWithText("评分").performTextInput("5")
        rule.onNodeWithText("保存").performClick()
        // With no times chosen, saving shows this prompt and nothing is written.
        rule.onNodeWithText("请选择时间").assertExists()

        rule.onNodeWithContentDescription("Open 开始时间").performClick()
        rule.onNodeWithText("Now").performClick()
        // Pressing "Now" and then typing 00:00 gives today's local midnight as the start time.
        rule.onNodeWithTag(PickerSemantics.segment(TimeSegment.Hour)).performTextReplacement("00")
        rule.onNodeWithTag(PickerSemantics.segment(TimeSegment.Minute)).performTextReplacement("00")
        rule.onNodeWithText("Apply").performClick()
        rule.onNodeWithContentDescription("Open 结束时间").performClick()
        rule.onNodeWithText("Now").performClick()
        // The end time is "Now", roughly twelve hours after the start, so the range passes
        // validation.
        rule.onNodeWithText("Apply").performClick()
        rule.onNodeWithText("武器").performClick()
        rule.onNodeWithText("Sword").performClick()
        rule.onNodeWithText("保存").performClick()
        // Saving completes asynchronously, so the test polls the record count instead of reading
        // the database right away.
        rule.waitUntil(5_000) { transaction(operator.database) { BonusRecord.count() } == 1L }

        transaction(operator.database) {
            val record = BonusRecord.all().single()
            // The stored start time is the instant of local midnight in the configured zone.
            assertEquals(LocalDate.now(zone).atStartOfDay(zone).toInstant(), record.startTime)
            assertEquals(5u, record.score)
            assertEquals(listOf("Sword"), record.weapons.map { it.name })
        }
    }
}
