/*
 * Six icon kinds: three chevrons, a clear icon and two arrows.
 */
package picker.desktop

enum class PickerIconKind {
    ChevronLeft,
    ChevronRight,
    ChevronDown,
    Clear,
    ArrowUp,
    ArrowDown,
}
