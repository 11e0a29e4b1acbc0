package picker.foundation

/**
 * Test tags of the picker's parts.
 */
object PickerSemantics {
    fun segment(segment: TimeSegment): String = "picker-segment-${segment.name.lowercase()}"
}
