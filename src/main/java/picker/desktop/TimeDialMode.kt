/*
 * Enumerates three dial modes, one each for hour, minute and second.
 */
package picker.desktop

enum class TimeDialMode {
    Hour,
    Minute,
    Second,
}
