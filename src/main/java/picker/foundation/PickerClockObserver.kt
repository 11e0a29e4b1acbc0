/*
 * Turns a PickerEnvironment's clock into Compose state that resamples the current time once per
 * second while in composition; the state and the refresh loop are both keyed on clock and zone, so
 * changing either restarts them.
 */
package picker.foundation

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import kotlin.time.Duration.Companion.seconds
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import picker.core.PickerEnvironment
import picker.core.PickerNow
import picker.core.sampleNow

private val CLOCK_REFRESH_INTERVAL = 1.seconds

@Composable
fun rememberPickerNow(environment: PickerEnvironment): PickerNow {
    val clock = environment.clock
    val zoneId = environment.zoneId
    val nowState = remember(clock, zoneId) {
        mutableStateOf(environment.sampleNow())
    }

    LaunchedEffect(environment.clock, environment.zoneId) {
        while (isActive) {
            // Resamples before waiting, so a restarted loop publishes a fresh value at once.
            nowState.value = environment.sampleNow()
            delay(CLOCK_REFRESH_INTERVAL)
        }
    }

    return nowState.value
}
