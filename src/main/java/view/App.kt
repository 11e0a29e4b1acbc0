/*
 * Switches a window between a login screen and a chosen account's home screen, with an animated
 * transition between them. A nullable selected-account state drives AnimatedContent: null shows
 * LoginView, which sets the account through a callback, and an account shows a top bar over
 * AccountHome. The back arrow clears the selection to return to login. Both screens run inside one
 * shared-transition layout, so keyed elements can animate across the switch.
 */
package view

import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.SharedTransitionLayout
import androidx.compose.animation.SharedTransitionScope
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.foundation.hoverable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsHoveredAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.KeyboardArrowDown
import androidx.compose.material3.CenterAlignedTopAppBar
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.FrameWindowScope

import database.entity.AccountView

import view.account.AccountHome
import view.account.AccountState
import view.login.LoginView
import view.login.LoginState

@Composable
@Preview
fun FrameWindowScope.App(state: AppState, onBackToWelcome: () -> Unit = {}) {
    // Remembered once for the window, so this LoginState outlives switches to an account and back,
    // and LoginView gets the same instance each time.
    val loginState = remember {
        LoginState(state, state.databaseOperator)
    }
    // No selected account shows the login view; otherwise the account's home.
    var targetAccount by remember { mutableStateOf<AccountView?>(null) }
    SharedTransitionLayout {
        // The lambda receives the target value, so each branch reads targetAccountView rather than
        // the outer var while the old content animates out.
        AnimatedContent(targetAccount) { targetAccountView ->
            if (targetAccountView == null)
                // Both the shared-transition scope and this animated-visibility scope are passed
                // so the login view can take part in the transition; its callback sets the
                // selected account.
                LoginView(loginState, this@SharedTransitionLayout, this, { targetAccount = it }, onBackToWelcome)
            else Column(
                Modifier,
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                CenterAlignedTopAppBar({
                    val hoverState = remember { MutableInteractionSource() }
                    val hovered by hoverState.collectIsHoveredAsState()
                    // Hovering animates the title's font from 30 to 36 sp and back when the
                    // pointer leaves.
                    val textSize = animateFloatAsState(
                        when (hovered) {
                            true -> 36f
                            else -> 30f
                        }
                    )
                    // The shared key joins the account id, so id 7 gives "title-7"; scaleToBounds
                    // scales the text to the animated bounds.
                    Text(
                        targetAccountView.name,
                        modifier = Modifier.sharedBounds(
                            rememberSharedContentState("title-${targetAccountView.id}"),
                            animatedVisibilityScope = this@AnimatedContent,
                            resizeMode = SharedTransitionScope.ResizeMode.scaleToBounds()
                        )
                            .hoverable(hoverState),
                        fontSize = textSize.value.sp
                    )
                }, navigationIcon = {
                    IconButton(onClick = { targetAccount = null }) {
                        Icon(Icons.AutoMirrored.Filled.ArrowBack, null)
                    }
                }, actions = {
                    DropdownMenuButton(
                        Icons.Filled.KeyboardArrowDown,
                        mapOf("test" to {}, "test2" to {}, "Log out" to { targetAccount = null })
                    )
                })
                // Remembered inside this branch and built from the account shown here.
                val viewModel = remember { AccountState(state, state.databaseOperator, targetAccountView) }
                AccountHome(viewModel)
            }
        }
    }
}
