/*
 * Holds fixed composable lambdas for the login page: text slots, button labels and an icon from
 * the generated drawable resources. Each lambda is built once with the object, so callers pass the
 * same instance on every recomposition.
 */
package view.login

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import org.jetbrains.compose.resources.painterResource

import love.forte.bonus.bonus_self_desktop.generated.resources.Res
import love.forte.bonus.bonus_self_desktop.generated.resources.icon_home

/**
 * Composable lambdas holding the login page's texts and its back-to-welcome icon.
 */
internal object ComposableSingletonsLogin {
    val newAccountNamePlaceholder: @Composable () -> Unit = {
        Text(text = "输入新账户名称")
    }

    /**
     * The RowScope receiver lets this be passed as Row-based content, such as a button's.
     */
    val addText: @Composable RowScope.() -> Unit = {
        Text(text = "新增")
    }

    /**
     * The content description labels this icon-only control for accessibility services.
     */
    val backToWelcomeIcon: @Composable () -> Unit =  {
        Icon(
            painter = painterResource(Res.drawable.icon_home),
            contentDescription = "返回欢迎页")
    }

    val accountNameLabel: @Composable () -> Unit = {
        Text(text = "账户名称")
    }

    val enterText: @Composable RowScope.() -> Unit = {
        Text(text = "进入")
    }
}
