/*
 * Tests the welcome page with its real config and database pointed at a temporary home folder. It
 * covers entering the login view and coming back, the settings page with its directories, the
 * open-failure dialog and time zone editing, and the about and system info dialogs. The show setup
 * runs before each test, so every test starts on a newly composed welcome page. That page's config
 * lives in a MutableState the page can replace.
 */
package view.welcome

import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.awt.ComposeWindow
import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.assertTextContains
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextReplacement
import androidx.compose.ui.window.FrameWindowScope
import androidx.compose.ui.window.WindowState
import config.AppConfig
import config.localAppConfig
import database.DatabaseOperator
import java.time.ZoneId
import kotlin.test.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import view.AppState

class WelcomePageTest {
    @get:Rule
    val rule = createComposeRule()

    @get:Rule
    val home = TemporaryFolder()

    private lateinit var appConfig: MutableState<AppConfig>

    @Before
    fun show() {
        // The property is set before AppConfig.load so the loaded config, and the data directory
        // opened next, point into the temporary folder.
        System.setProperty(AppConfig.HOME_PROPERTY, home.root.path)
        appConfig = mutableStateOf(AppConfig.load())
        val operator = DatabaseOperator.open(appConfig.value.dataDirectory)
        // A window scope whose window throws on access, so any path that reaches a real window
        // fails the test.
        val window = object : FrameWindowScope {
            override val window: ComposeWindow get() = error("no window in tests")
        }
        rule.setContent {
            val scope = rememberCoroutineScope()
            val state = remember { AppState(WindowState(), scope, operator) }
            // Because appConfig.value is read here, a save that replaces the state recomposes the
            // page with the new config.
            CompositionLocalProvider(localAppConfig provides appConfig.value) {
                with(window) { WelcomePage(state, appConfig) }
            }
        }
    }

    @Test
    fun enterShowsLoginAndBackReturns() {
        rule.onNodeWithText("进入").performClick()
        rule.onNodeWithContentDescription("Back to Welcome").performClick()
        rule.onNodeWithText("进入").assertExists()
    }

    @Test
    fun settingsShowDirectoriesOpenFailureAndSaveZone() {
        rule.onNodeWithText("配置").performClick()
        with(appConfig.value) { listOf(dataDirectory, configDirectory, logDirectory) }.forEach {
            // Each directory's path text must appear as its own node.
            rule.onNodeWithText(it.toString()).assertExists()
        }
        // Tests run headless, where the desktop can't open a directory.
        rule.onNodeWithContentDescription("打开数据目录").performClick()
        rule.onNodeWithText("打开目录失败").assertExists()
        rule.onNodeWithText("确定").performClick()
        rule.onNodeWithText("打开目录失败").assertDoesNotExist()

        val zone = rule.onNodeWithText("时区")
        // An unknown zone id disables saving.
        zone.performTextReplacement("Nowhere/Zone")
        rule.onNodeWithText("保存").assertIsNotEnabled()
        zone.performTextReplacement("Asia/Tokyo")
        rule.onNodeWithText("保存").performClick()
        assertEquals(ZoneId.of("Asia/Tokyo"), appConfig.value.zoneId)
        // Loading again from the home folder shows the zone was written out, not only held in
        // memory.
        assertEquals(ZoneId.of("Asia/Tokyo"), AppConfig.load().zoneId)
        zone.performTextReplacement("UTC")
        // Cancel discards the unsaved UTC edit and puts the saved zone back in the field.
        rule.onNodeWithText("取消").performClick()
        zone.assertTextContains("Asia/Tokyo")

        rule.onNodeWithContentDescription("返回").performClick()
        rule.onNodeWithText("配置").assertExists()
    }

    @Test
    fun infoDialogAndAboutPage() {
        // The first opening is closed with 确定, after which the dialog title must be gone.
        rule.onNodeWithContentDescription("关于").performClick()
        rule.onNodeWithText("确定").performClick()
        rule.onNodeWithText("关于 StopBonus").assertDoesNotExist()

        rule.onNodeWithContentDescription("关于").performClick()
        rule.onNodeWithText("系统信息").performClick()
        rule.onNodeWithText("系统属性").performClick()
        // The row shows the running JVM's own value in name = value form.
        rule.onNodeWithText("java.version = ${System.getProperty("java.version")}").assertExists()
        rule.onNodeWithText("关闭").performClick()
        rule.onNodeWithText("系统变量").performClick()
        // Environment variables are listed in the same name = value form.
        rule.onNodeWithText("PATH = ${System.getenv("PATH")}").assertExists()
        rule.onNodeWithText("关闭").performClick()
        rule.onNodeWithContentDescription("返回").performClick()
        rule.onNodeWithText("进入").assertExists()
    }
}
