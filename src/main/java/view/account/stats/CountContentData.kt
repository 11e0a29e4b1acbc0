package view.account.stats

/**
 * The two lists line up: counts[i] is the record count for day days[i].
 */
data class CountContentData(

    val days: List<Int>,

    val counts: List<Int>

)
