/*
 * Bundles a window state, coroutine scope and database operator into one holder with read-only
 * properties.
 */
package view

import androidx.compose.ui.window.WindowState
import database.DatabaseOperator
import kotlinx.coroutines.CoroutineScope

class AppState(
    val winState: WindowState,
    val scope: CoroutineScope,
    val databaseOperator: DatabaseOperator
)
