import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Window
import androidx.compose.ui.window.application
import androidx.compose.ui.window.rememberWindowState
import config.AppConfig
import config.localAppConfig
import database.DatabaseOperator
import view.AppState
import view.welcome.WelcomePage

/**
 * Loads the settings, sends the log to the log directory, opens the database and shows the welcome page in one window.
 */
fun main() {
    val config = AppConfig.load()
    // slf4j-simple reads this when the first logger is made, so it is set before anything logs.
    System.setProperty("org.slf4j.simpleLogger.logFile", config.logDirectory.resolve("stop-bonus.log").toString())
    val operator = DatabaseOperator.open(config.dataDirectory)

    application {
        val windowState = rememberWindowState(size = DpSize(1200.dp, 800.dp))
        Window(onCloseRequest = ::exitApplication, state = windowState, title = "StopBonus") {
            val scope = rememberCoroutineScope()
            val state = remember { AppState(windowState, scope, operator) }
            // The settings page replaces this value when it saves, and every reader of localAppConfig follows.
            val appConfig = remember { mutableStateOf(config) }
            CompositionLocalProvider(localAppConfig provides appConfig.value) {
                WelcomePage(state, appConfig)
            }
        }
    }
}
