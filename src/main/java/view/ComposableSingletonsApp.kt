/*
 * Holds composable lambdas created once as object properties so they can be reused: a back-arrow
 * icon and an empty actions slot.
 */
package view

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import love.forte.bonus.bonus_self_desktop.generated.resources.Res
import love.forte.bonus.bonus_self_desktop.generated.resources.icon_arrow_back
import org.jetbrains.compose.resources.painterResource

internal object ComposableSingletonsApp {
    /**
     * The back-arrow painter comes from the generated resources, and the content description gives
     * screen readers a label.
     */
    val backIcon: @Composable () -> Unit = {
        Icon(
            painter = painterResource(Res.drawable.icon_arrow_back),
            contentDescription = "Back"
        )
    }

    // Top app bar actions slot, left empty
    val emptyActions: @Composable RowScope.() -> Unit = {
    }
}
