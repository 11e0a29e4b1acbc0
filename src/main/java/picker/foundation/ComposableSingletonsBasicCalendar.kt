/*
 * Holds the default day and header lambdas, each created once as an object field.
 */
package picker.foundation

import androidx.compose.runtime.Composable

object ComposableSingletonsBasicCalendar {
  /**
   * Forwards each day presentation to DefaultCalendarDay.
   */
  internal val defaultDayContent: @Composable (CalendarDayPresentation) -> Unit =
      { presentation: CalendarDayPresentation ->
        DefaultCalendarDay(presentation)
      }

  /**
   * Forwards the header scope to DefaultCalendarHeader.
   */
  internal val defaultHeader: @Composable (CalendarHeaderScope) -> Unit =
      { scope: CalendarHeaderScope ->
        DefaultCalendarHeader(scope)
      }
  }
