package view.login

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import org.jetbrains.compose.resources.painterResource

import love.forte.bonus.bonus_self_desktop.generated.resources.Res
import love.forte.bonus.bonus_self_desktop.generated.resources.icon_home

/**
 * The suppression silences the naming inspection, since these property names mix underscores and
 * digits.
 */
@Suppress("ObjectPropertyName")
internal object ComposableSingletonsLoginKt {
    val lambda_1817954200: @Composable () -> Unit = {
        Text(text = "输入新账户名称")
    }

    /**
     * The RowScope receiver lets this be passed where row-scoped content is expected.
     */
    val lambda_504767044: @Composable RowScope.() -> Unit = {
        Text(text = "新增")
    }

    /**
     * The content description is the icon's label for accessibility services.
     */
    val lambda_1122615684: @Composable () -> Unit =  {
        Icon(
            painter = painterResource(Res.drawable.icon_home),
            contentDescription = "返回欢迎页")
    }

    val lambda_2061491063: @Composable () -> Unit = {
        Text(text = "账户名称")
    }

    val lambda_786094966: @Composable RowScope.() -> Unit = {
        Text(text = "进入")
    }
}
