package view.account.stats

/**
 * Both lists are kept as given; no length match is checked.
 */
data class DurationContentData(val boroughs: List<Int>, val population: List<List<Int>>)
