package view.account.record

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import view.account.PageViewState

/**
 * Tells the user the export failed. showSnackbar suspends until the snackbar is dismissed, so it runs in
 * its own coroutine and the caller goes on at once.
 */
internal fun CoroutineScope.showExportError(state: PageViewState) {
    launch {
        state.snackbarHostState.showSnackbar("导出失败", withDismissAction = true)
    }
}
