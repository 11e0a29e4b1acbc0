/*
 * Switches the window between the welcome screen and three other pages using one remembered
 * WelcomeTarget. Each other page gets the same back lambda, which sets the target to Welcome
 * again. The info dialog has its own flag and is composed after the when. Its about link clears
 * that flag and switches the target, which is the only way to reach the about page.
 */
package view.welcome

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.FrameWindowScope
import config.AppConfig
import view.App
import view.AppState
import view.common.StopBonusButton

/**
 * What the window shows in place of the welcome page, which every one of them leads back to.
 */
private enum class WelcomeTarget { Welcome, App, Config, About }

/**
 * The first page: 进入 opens the login screen, 配置 the settings page, and the info icon the info dialog, from which
 * the about page is reached.
 */
@Composable
fun FrameWindowScope.WelcomePage(state: AppState, appConfig: MutableState<AppConfig>) {
    // The target is remembered, so it survives recomposition. It starts again at Welcome if
    // WelcomePage leaves the composition.
    var target by remember { mutableStateOf(WelcomeTarget.Welcome) }
    var showInfo by remember { mutableStateOf(false) }
    // A single lambda serves as the back action for App, ConfigPage and AboutPage alike.
    val back = { target = WelcomeTarget.Welcome }

    when (target) {
        WelcomeTarget.App -> App(state, back)
        WelcomeTarget.Config -> ConfigPage(appConfig, back)
        WelcomeTarget.About -> AboutPage(back)
        WelcomeTarget.Welcome -> Box(Modifier.fillMaxSize()) {
            Column(
                Modifier.align(Alignment.Center),
                verticalArrangement = Arrangement.spacedBy(20.dp),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Text("StopBonus", style = MaterialTheme.typography.displayMedium)
                StopBonusButton(
                    { target = WelcomeTarget.App },
                    content = ComposableSingletonsWelcomePage.enterText
                )
                StopBonusButton(
                    { target = WelcomeTarget.Config },
                    content = ComposableSingletonsWelcomePage.configText
                )
            }
            // This is the only place that sets showInfo to true, so the dialog opens only from the
            // welcome screen.
            IconButton(
                onClick = { showInfo = true },
                modifier = Modifier.align(Alignment.TopEnd).padding(16.dp),
                content = ComposableSingletonsWelcomePage.infoIcon
            )
        }
    }

    // onAbout clears showInfo before switching the target, so the dialog does not stay open on top
    // of the about page.
    if (showInfo) {
        InfoDialog(
            onDismiss = { showInfo = false },
            onAbout = {
                showInfo = false
                target = WelcomeTarget.About
            }
        )
    }
}
