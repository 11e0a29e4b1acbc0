/*
 * Builds the record page of the account screen: a menu icon and label, and a right view with an
 * export bar above a lazy list of the account's records. Picking an export format sets a progress
 * flag and launches exportBonusRecords in the page's coroutine scope; the flag swaps the export
 * menu for a spinner. The export asks for a file, loads the records and hands the built content to
 * saveBonusRecordFile together with both states. The path held in exportedFileState is then shown
 * in the bar.
 */
package view.account.record

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Share
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import common.Dimensions
import config.localAppConfig
import io.github.vinceglb.filekit.FileKit
import io.github.vinceglb.filekit.dialogs.openFileSaver
import java.time.ZoneId
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import love.forte.bonus.bonus_self_desktop.generated.resources.Res
import love.forte.bonus.bonus_self_desktop.generated.resources.icon_date_range
import org.jetbrains.compose.resources.painterResource
import view.DropdownMenuButton
import view.account.PageViewState
import view.account.SimpleAccountViewPageSelector

/**
 * The account's records, newest first, with a delete on each row and an export of all of them.
 */
object BonusRecordPageView : SimpleAccountViewPageSelector {
    override val isMenuIconSupport: Boolean
        get() = true

    @Composable
    override fun menuIcon(state: PageViewState) {
        Icon(painter = painterResource(Res.drawable.icon_date_range), contentDescription = "Records")
    }

    @Composable
    override fun menuLabel(state: PageViewState) {
        Text(text = "记录")
    }

    @Composable
    override fun rightView(state: PageViewState) {
        // Tied to this composition, so export and delete coroutines launched in it are cancelled
        // when the page leaves the composition.
        val scope = rememberCoroutineScope()
        // Read from the app config and passed to bonusRecordExport together with the records.
        val zoneId = localAppConfig.current.zoneId
        val exportedFileState = remember { mutableStateOf<ExportedBonusRecordFile?>(null) }
        // True from the click until the export ends or the save dialog is cancelled. While it is
        // true the spinner replaces the menu, so a second export cannot start.
        val exportInProgressState = remember { mutableStateOf(false) }
        // Reads the records again each time the page is shown, so records saved meanwhile appear.
        LaunchedEffect(state) { state.refreshRecordList() }
        Column(Modifier.fillMaxSize()) {
            Row(
                Modifier.padding(Dimensions.topBarHorizontalPadding, Dimensions.topBarVerticalPadding),
                horizontalArrangement = Arrangement.spacedBy(Dimensions.standardSpacing),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                if (exportInProgressState.value) {
                    CircularProgressIndicator()
                } else {
                    // One menu entry per export format, labelled 导出 and the format's name. Each
                    // action sets the flag before launching, so the spinner shows at once.
                    DropdownMenuButton(Icons.Default.Share, BonusRecordExportFormat.entries.associate { format ->
                        "导出 ${format.name}" to {
                            exportInProgressState.value = true
                            scope.launch {
                                exportBonusRecords(state, scope, format, zoneId, exportedFileState, exportInProgressState)
                            }
                        }
                    })
                }
                // Appears only after a file was exported, and keeps the latest path until another
                // export replaces it.
                exportedFileState.value?.let { Text("已导出: ${it.absolutePath}") }
            }
            LazyColumn {
                // Rows are keyed by record id, so each row keeps its own remembered state when
                // rows before it are removed.
                items(state.recordList.size, key = { state.recordList[it].id }) { index ->
                    BonusRecordListItem(index, state.recordList, state, scope, state.recordList)
                }
            }
        }
    }
}

/**
 * Asks where to save, then loads the account's records, builds them in [format] and writes them there.
 * A cancelled dialog writes nothing and only clears the progress flag; saveBonusRecordFile clears it otherwise.
 */
private suspend fun exportBonusRecords(
    state: PageViewState,
    scope: CoroutineScope,
    format: BonusRecordExportFormat,
    zoneId: ZoneId,
    exportedFileState: MutableState<ExportedBonusRecordFile?>,
    exportInProgressState: MutableState<Boolean>,
) {
    val account = state.accountState.account
    // The save dialog comes first, so the database is not read when the user cancels.
    val file = FileKit.openFileSaver(suggestedName = "${account.name}-记录", extension = format.extension)
    if (file == null) {
        exportInProgressState.value = false
        return
    }
    // Read from the database at export time, not taken from recordList.
    val records = state.accountState.database.loadExportRecordsSuspended(account = account)
    saveBonusRecordFile(file, bonusRecordExport(records, format, zoneId), scope, state, exportedFileState, exportInProgressState)
}
