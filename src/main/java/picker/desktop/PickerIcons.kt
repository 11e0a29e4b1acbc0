/*
 * Draws one of six small line glyphs (chevrons, a cross, up and down arrows) on a Canvas sized to
 * the style's minimum icon button size. Optional press and click handlers are chained onto the
 * modifier, and accessibility semantics follow from the same flags. When disabled, the glyph uses
 * the disabled colour and neither handler runs. Every coordinate is a fraction of the canvas size,
 * so the glyph scales with the box.
 */
package picker.desktop

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.input.pointer.PointerEventPass
import androidx.compose.ui.input.pointer.PointerEventType
import androidx.compose.ui.input.pointer.onPointerEvent
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.disabled
import androidx.compose.ui.semantics.role
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.stateDescription
import androidx.compose.ui.unit.dp

@OptIn(ExperimentalComposeUiApi::class)
@Composable
fun PickerIcon(
    kind: PickerIconKind,
    contentDescription: String,
    enabled: Boolean = true,
    onClick: (() -> Unit)? = null,
    onPress: (() -> Unit)? = null,
    stateDescription: String? = null,
    modifier: Modifier = Modifier,
    style: PickerStyle = PickerTheme.current(),
) {
    Canvas(
        modifier =
            modifier
                .size(style.dimensions.iconButtonMinSize)
                .then(
                    if (onPress != null) {
                        // The Initial pass runs before the Main pass that clickable uses, so
                        // onPress fires on pointer down, ahead of onClick on release. The event is
                        // not consumed here, so clickable still receives it.
                        Modifier.onPointerEvent(PointerEventType.Press, PointerEventPass.Initial) {
                            // onPointerEvent takes no enabled flag, unlike clickable, so the check
                            // has to be made by hand.
                            if (enabled) {
                                onPress()
                            }
                        }
                    } else {
                        Modifier
                    },
                )
                .then(
                    if (onClick != null) {
                        Modifier.clickable(enabled = enabled, onClick = onClick)
                    } else {
                        Modifier
                    },
                )
                .semantics {
                    this.contentDescription = contentDescription
                    // Only a clickable icon is announced as a button; an icon with just onPress or
                    // no handler keeps the plain description.
                    if (onClick != null) {
                        role = Role.Button
                    }
                    if (!enabled) {
                        disabled()
                    }
                    // A null stateDescription leaves the property unset instead of setting it to
                    // an empty value.
                    stateDescription?.let { this.stateDescription = it }
                },
    ) {
        val stroke = if (enabled) style.colors.onSurface else style.colors.disabled
        // The stroke width is fixed in dp, so it does not grow with a larger canvas.
        val strokeWidth = 1.8.dp.toPx()
        // The Clear cross spans the middle 36% of each axis; on a 48 px box it runs from 15.36 to
        // 32.64 px.
        val left = size.width * 0.32f
        val right = size.width * 0.68f
        val top = size.height * 0.32f
        val bottom = size.height * 0.68f
        val midX = size.width / 2f
        val midY = size.height / 2f
        // These are the glyph's half-width and half-height. On a 40 px box midX is 20 and arrow is
        // 7.2, so a chevron spans x 12.8 to 27.2.
        val arrow = size.width * 0.18f
        val vertical = size.height * 0.18f
        val cap = StrokeCap.Round

        when (kind) {
            PickerIconKind.ChevronLeft -> {
                drawLine(stroke, Offset(midX + arrow, midY - vertical), Offset(midX - arrow, midY), strokeWidth, cap)
                drawLine(stroke, Offset(midX - arrow, midY), Offset(midX + arrow, midY + vertical), strokeWidth, cap)
            }
            PickerIconKind.ChevronRight -> {
                drawLine(stroke, Offset(midX - arrow, midY - vertical), Offset(midX + arrow, midY), strokeWidth, cap)
                drawLine(stroke, Offset(midX + arrow, midY), Offset(midX - arrow, midY + vertical), strokeWidth, cap)
            }
            PickerIconKind.ChevronDown -> {
                // Halving vertical makes the down chevron flatter than the side chevrons, spanning
                // 18% of the height instead of 36%.
                drawLine(stroke, Offset(midX - arrow, midY - vertical / 2f), Offset(midX, midY + vertical / 2f), strokeWidth, cap)
                drawLine(stroke, Offset(midX, midY + vertical / 2f), Offset(midX + arrow, midY - vertical / 2f), strokeWidth, cap)
            }
            PickerIconKind.Clear -> {
                drawLine(stroke, Offset(left, top), Offset(right, bottom), strokeWidth, cap)
                drawLine(stroke, Offset(right, top), Offset(left, bottom), strokeWidth, cap)
            }
            PickerIconKind.ArrowUp -> {
                // The shaft runs from midY − vertical to midY + vertical. Each head stroke starts
                // at the top tip and ends one third of vertical below the centre, at arrow to
                // either side.
                drawLine(stroke, Offset(midX, midY - vertical), Offset(midX, midY + vertical), strokeWidth, cap)
                drawLine(stroke, Offset(midX, midY - vertical), Offset(midX - arrow, midY - vertical / 3f), strokeWidth, cap)
                drawLine(stroke, Offset(midX, midY - vertical), Offset(midX + arrow, midY - vertical / 3f), strokeWidth, cap)
            }
            PickerIconKind.ArrowDown -> {
                // This mirrors ArrowUp, with the tip at the bottom and the head strokes ending one
                // third of vertical above the centre.
                drawLine(stroke, Offset(midX, midY + vertical), Offset(midX, midY - vertical), strokeWidth, cap)
                drawLine(stroke, Offset(midX, midY + vertical), Offset(midX - arrow, midY + vertical / 3f), strokeWidth, cap)
                drawLine(stroke, Offset(midX, midY + vertical), Offset(midX + arrow, midY + vertical / 3f), strokeWidth, cap)
            }
        }
    }
}
