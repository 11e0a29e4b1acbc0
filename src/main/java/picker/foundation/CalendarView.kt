/*
 * Lists the three views a calendar can show: days, months and years.
 */
package picker.foundation

enum class CalendarView {
    Days,
    Months,
    Years,
}
