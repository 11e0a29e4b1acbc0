/*
 * Defines a two-colour palette that can be read by index or by name.
 */
package view.account.stats

import androidx.compose.ui.graphics.Color

@Suppress("MemberVisibilityCanBePrivate")
object StatsColors {
    val colors = arrayOf(Color(79, 155, 166), Color(39, 76, 78))
    val firstColor = colors[0]
    val secondColor = colors[1]
}
