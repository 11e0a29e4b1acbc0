package view.account.record

private enum class BonusRecordExportColumn(
    val header: String,
) {
    START_TIME("\u5f00\u59cb\u65f6\u95f4"),
    END_TIME("\u7ed3\u675f\u65f6\u95f4"),
    DURATION("\u6301\u7eed\u65f6\u957f"),
    DURATION_SECONDS("\u6301\u7eed\u65f6\u957f\uff08\u79d2\uff09"),
    SCORE("\u8bc4\u5206"),
    WEAPONS("\u4f7f\u7528\u9053\u5177"),
    REMARK("\u5907\u6ce8");

    /**
     * The index is the ordinal, so reordering the entries changes every column's index.
     */
    val index: Int
        get() = ordinal
}
