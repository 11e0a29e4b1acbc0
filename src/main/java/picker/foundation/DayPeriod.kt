/*
 * The two halves of a twelve-hour day: with H12, resolveDraft turns 12 AM into hour 0 and adds 12
 * for PM.
 */
package picker.foundation

enum class DayPeriod {
    AM,
    PM,
}
