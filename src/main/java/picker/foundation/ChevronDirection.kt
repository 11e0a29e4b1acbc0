/*
 * Private to this file, so only code here can use either direction.
 */
package picker.foundation

private enum class ChevronDirection {
    Left,
    Right,
}
