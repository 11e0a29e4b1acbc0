package view.account.stats

import java.time.YearMonth

/**
 * The month as the monthly charts label it, e.g. "3月"; the year is in the chart's title.
 */
fun YearMonth.displayMonth(): String = "${monthValue}月"
