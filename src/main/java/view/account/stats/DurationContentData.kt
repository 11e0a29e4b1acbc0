/*
 * Pairs a list of days with a nested list of minute values.
 */
package view.account.stats

data class DurationContentData(val days: List<Int>, val minutes: List<List<Int>>)
