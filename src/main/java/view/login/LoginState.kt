/*
 * Pairs app state with database access; scope is re-read from appState on each access.
 */
package view.login

import database.DatabaseOperator
import kotlinx.coroutines.CoroutineScope
import view.AppState

class LoginState(val appState: AppState, val database: DatabaseOperator) {
    val scope: CoroutineScope get() = appState.scope
}
