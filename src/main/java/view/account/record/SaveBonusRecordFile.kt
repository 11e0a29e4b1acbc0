/*
 * Writes prepared export bytes to a chosen file and, on success, stores the file with its absolute
 * path. Other failures are reported through showExportError, and the in-progress flag is cleared
 * in every case.
 */
package view.account.record

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.setValue
import io.github.vinceglb.filekit.PlatformFile
import io.github.vinceglb.filekit.absolutePath
import io.github.vinceglb.filekit.write
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import view.account.PageViewState

internal suspend fun saveBonusRecordFile(
    file: PlatformFile,
    export: PendingBonusRecordExport,
    scope: CoroutineScope,
    state: PageViewState,
    exportedFileState: MutableState<ExportedBonusRecordFile?>,
    exportInProgressState: MutableState<Boolean>,
) {
    var exportedFile by exportedFileState
    var exportInProgress by exportInProgressState
    try {
        file.write(export.bytes)
        // exportedFile is set only after write returns, so a failed write leaves its previous
        // value in place.
        exportedFile = ExportedBonusRecordFile(file, file.absolutePath())
    } catch (exception: CancellationException) {
        // Cancellation is rethrown so the coroutine still cancels rather than being shown as an
        // export error.
        throw exception
    } catch (exception: Exception) {
        scope.showExportError(state)
    } finally {
        // This runs on success, failure and cancellation alike.
        exportInProgress = false
    }
}
