/*
 * Tests the record page against a database in a folder from the TemporaryFolder rule. The record
 * helper writes snapshots through accountSnapshotTransaction. The tests cover the CSV and Excel
 * export content, the list order together with deletion from both the list and the database, and
 * the snackbar and state reset after a failed file save.
 */
package view.account.record

import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.window.WindowState
import config.AppConfig
import config.localAppConfig
import database.DatabaseOperator
import database.entity.Account
import database.entity.BonusRecord
import database.entity.Weapon
import database.entity.WeaponView
import database.entity.toView
import io.github.vinceglb.filekit.PlatformFile
import java.time.Duration
import java.time.Instant
import java.time.ZoneId
import kotlin.test.Test
import kotlin.test.assertEquals
import kotlin.test.assertFalse
import kotlin.test.assertNull
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.dhatim.fastexcel.reader.ReadableWorkbook
import org.jetbrains.exposed.v1.jdbc.transactions.transaction
import org.junit.Rule
import org.junit.rules.TemporaryFolder
import view.AppState
import view.account.AccountState
import view.account.PageViewState
import view.account.home.accountSnapshotTransaction

class BonusRecordPageTest {
    @get:Rule
    val temp = TemporaryFolder()

    @get:Rule
    val compose = createComposeRule()

    /**
     * These are lazy so that the temporary folder already exists when a test first uses them.
     * TemporaryFolder.root throws before the rule has created the folder.
     */
    private val database by lazy { DatabaseOperator.open(temp.root.toPath()) }
    private val account by lazy { transaction(database.database) { Account.new { name = "a" }.toView() } }
    private val state by lazy {
        PageViewState(AccountState(AppState(WindowState(), CoroutineScope(Dispatchers.Default), database), database, account))
    }

    /**
     * The end is the start plus minutes, and the same duration is passed as the record's duration.
     */
    private fun record(start: String, minutes: Long, score: UInt, remark: String, weapon: WeaponView? = null) = runBlocking {
        val time = Instant.parse(start)
        val duration = Duration.ofMinutes(minutes)
        database.accountSnapshotTransaction(account, time, time + duration, duration, score, remark, weapon)
    }

    @Test
    fun exportContentForEachFormat() = runBlocking {
        val weapon = transaction(database.database) {
            val owner = Account[account.id]
            Weapon.new { this.account = owner; name = "手" }.toView()
        }
        record("2024-01-02T01:00:00Z", 30, 3u, "")
        // 16:30Z plus 65 minutes, seen in Asia/Shanghai (UTC+8), runs from 2024-01-02 00:30 to
        // 01:35. The 65 minutes appear as 1小时5分钟 and 3900 seconds. This second record's row comes
        // before the first one's in the export.
        record("2024-01-01T16:30:00Z", 65, 5u, "a, \"b\"", weapon)
        val records = database.loadExportRecordsSuspended(account = account)
        val zone = ZoneId.of("Asia/Shanghai")
        // These seven column names head the CSV and also form the first Excel row.
        val header = "\u5f00\u59cb\u65f6\u95f4,\u7ed3\u675f\u65f6\u95f4,\u6301\u7eed\u65f6\u957f," +
            "\u6301\u7eed\u65f6\u957f\uff08\u79d2\uff09,\u8bc4\u5206,\u4f7f\u7528\u9053\u5177,\u5907\u6ce8"
        assertEquals(
            "\uFEFF$header\r\n" +
                "2024-01-02 00:30:00,2024-01-02 01:35:00,1小时5分钟,3900,5,手,\"a, \"\"b\"\"\"\r\n" +
                "2024-01-02 09:00:00,2024-01-02 09:30:00,30分钟,1800,3,,\r\n",
            bonusRecordExport(records, BonusRecordExportFormat.CSV, zone).bytes.toString(Charsets.UTF_8),
        )
        // The first seven cells of each row are read as text. Excel keeps the remark raw, without
        // the CSV quoting.
        val rows = ReadableWorkbook(bonusRecordExport(records, BonusRecordExportFormat.EXCEL, zone).bytes.inputStream())
            .use { workbook -> workbook.firstSheet.read().map { row -> (0 until 7).map { row.getCellText(it) } } }
        assertEquals(
            listOf(
                header.split(","),
                listOf("2024-01-02 00:30:00", "2024-01-02 01:35:00", "1小时5分钟", "3900", "5", "手", "a, \"b\""),
                listOf("2024-01-02 09:00:00", "2024-01-02 09:30:00", "30分钟", "1800", "3", "", ""),
            ),
            rows,
        )
    }

    @Test
    fun listsNewestFirstAndDeletesFromListAndDatabase() {
        // "older" and "newer" name the order of saving, not the start times. The sleep separates
        // the two saves, and the list checked below follows the order of saving.
        record("2024-01-01T10:00:00Z", 30, 1u, "older")
        Thread.sleep(5)
        record("2023-01-01T10:00:00Z", 30, 2u, "newer")
        val config = AppConfig(ZoneId.of("UTC"), temp.root.toPath(), temp.root.toPath(), temp.root.toPath())
        compose.setContent {
            CompositionLocalProvider(localAppConfig provides config) { BonusRecordPageView.rightView(state) }
        }
        // The list loads asynchronously, so the test waits until both records are shown before
        // deleting.
        compose.waitUntil(5_000) { state.recordList.size == 2 }
        // The first row's bin deletes the record saved last.
        compose.onAllNodesWithContentDescription("Delete")[0].performClick()
        compose.onNodeWithText("确认删除").performClick()
        compose.waitUntil(5_000) { state.recordList.size == 1 }
        compose.onNodeWithText("newer").assertDoesNotExist()
        compose.onNodeWithText("older").assertExists()
        // The deletion must reach the database as well as the in-memory list.
        assertEquals(listOf("older"), transaction(database.database) { BonusRecord.all().map { it.remark } })
    }

    @Test
    fun failedSaveShowsErrorAndClearsProgress() = runBlocking {
        val scope = CoroutineScope(Dispatchers.Default)
        val exported = mutableStateOf<ExportedBonusRecordFile?>(null)
        val inProgress = mutableStateOf(true)
        // A directory cannot be written as a file.
        saveBonusRecordFile(PlatformFile(temp.root), PendingBonusRecordExport(byteArrayOf(1)), scope, state, exported, inProgress)
        // The save reports failure on the given scope, so the test polls the snackbar until its
        // message appears.
        withTimeout(5_000) { while (state.snackbarHostState.currentSnackbarData == null) delay(10) }
        assertEquals("导出失败", state.snackbarHostState.currentSnackbarData?.visuals?.message)
        // After a failure the progress flag is cleared and no exported file is recorded.
        assertFalse(inProgress.value)
        assertNull(exported.value)
        scope.cancel()
    }
}
