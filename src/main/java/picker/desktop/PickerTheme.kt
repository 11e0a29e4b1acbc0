/*
 * Supplies a picker style through a static composition local: invoking PickerTheme provides a
 * style to its content, current() reads it back, and effectiveStyle replaces the shared default
 * instance with the provided style.
 */
package picker.desktop

import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.staticCompositionLocalOf

object PickerTheme {
    /**
     * Used as an identity marker by effectiveStyle, so a style that is equal but not the same
     * instance is used as given.
     */
    val style: PickerStyle get() = PickerDefaults.defaultStyle

    @Composable
    fun current(): PickerStyle = LocalPickerStyle.current

    @Composable
    operator fun invoke(
        style: PickerStyle = PickerDefaults.lightStyle(),
        content: @Composable () -> Unit,
    ) {
        CompositionLocalProvider(LocalPickerStyle provides style, content = content)
    }
}

/**
 * Outside any PickerTheme this yields the default style.
 */
private val LocalPickerStyle = staticCompositionLocalOf { PickerDefaults.defaultStyle }

// The default style instance stands for "use whatever the enclosing PickerTheme provides".
@Composable
internal fun effectiveStyle(style: PickerStyle): PickerStyle =
    if (style === PickerTheme.style) PickerTheme.current() else style
