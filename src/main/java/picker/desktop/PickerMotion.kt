package picker.desktop

/**
 * Motion timings for desktop picker transitions.
 *
 * These values are durations in milliseconds. Use [None] to disable animated transitions.
 */
data class PickerMotion(
    val hoverMillis: Int = 80,
    val openMillis: Int = 120,
    val closeMillis: Int = 80,
) {
    companion object {
        /**
         * Sets all three durations to zero, instead of the defaults 80, 120 and 80.
         */
        val None = PickerMotion(
            hoverMillis = 0,
            openMillis = 0,
            closeMillis = 0,
        )
    }
}
