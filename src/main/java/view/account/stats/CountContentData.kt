package view.account.stats

/**
 * The two lists line up: population[i] is the record count for day boroughs[i].
 */
data class CountContentData(

    val boroughs: List<Int>,

    val population: List<Int>

)
