/*
 * Holds a count together with its total and average minutes.
 */
package view.account.stats

data class DurationContentCounter(val count: Int, val totalMinutes: Int, val avgMinutes: Int)
