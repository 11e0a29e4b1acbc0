package view.account.stats

/**
 * What the statistics charts show; [title] is the name the type selector lists.
 */
enum class StatsType(val title: String) {
    COUNT("次数"),
    DURATION("时长"),
}
