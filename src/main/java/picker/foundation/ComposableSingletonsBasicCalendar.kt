package picker.foundation

import androidx.compose.runtime.Composable

/**
 * Each lambda is built once as a property of this object and reused on every call.
 */
object `ComposableSingletons$BasicCalendarKt` {
  internal val `lambda$-514978802`: @Composable (CalendarDayPresentation) -> Unit =
      { presentation: CalendarDayPresentation ->
        DefaultCalendarDay(presentation)
      }

  internal val `lambda$-431788307`: @Composable (CalendarHeaderScope) -> Unit =
      { scope: CalendarHeaderScope ->
        DefaultCalendarHeader(scope)
      }
  }
