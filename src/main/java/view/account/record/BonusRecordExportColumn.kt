package view.account.record

import database.entity.BonusRecordView
import java.io.ByteArrayOutputStream
import java.time.ZoneId
import org.dhatim.fastexcel.Workbook
import view.account.record.BonusRecordExportColumn.*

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

/**
 * Builds the export file in [format]: a header row of the columns' headers, then one row per record in
 * column order, with times as text in [zoneId]. The CSV is UTF-8 with a byte order mark, so spreadsheet
 * programs read the Chinese text; the Excel workbook has one sheet, with seconds and score as numbers.
 */
internal fun bonusRecordExport(
    records: List<BonusRecordView>,
    format: BonusRecordExportFormat,
    zoneId: ZoneId,
): PendingBonusRecordExport {
    val times = recordTimeFormatter(zoneId)
    val rows = listOf(BonusRecordExportColumn.entries.map { it.header }) + records.map { record ->
        BonusRecordExportColumn.entries.map { column ->
            when (column) {
                START_TIME -> times.format(record.startTime)
                END_TIME -> times.format(record.endTime)
                DURATION -> record.duration.format()
                DURATION_SECONDS -> record.duration.seconds
                SCORE -> record.score.toLong()
                WEAPONS -> record.weapons.joinToString("、") { it.name }
                REMARK -> record.remark
            }
        }
    }
    val output = ByteArrayOutputStream()
    when (format) {
        BonusRecordExportFormat.CSV -> output.writer().use { writer ->
            writer.write("\uFEFF")
            rows.forEach { row -> writer.write(row.joinToString(",", postfix = "\r\n") { it.toString().csvField() }) }
        }
        // close() finishes the workbook, writing it out.
        BonusRecordExportFormat.EXCEL -> Workbook(output, "stop-bonus", "1.0").use { workbook ->
            val sheet = workbook.newWorksheet("记录")
            rows.forEachIndexed { r, row ->
                row.forEachIndexed { c, value ->
                    if (value is Number) sheet.value(r, c, value) else sheet.value(r, c, value.toString())
                }
            }
        }
    }
    return PendingBonusRecordExport(output.toByteArray())
}

/**
 * Quotes a CSV field holding a comma, quote or line break, doubling its quotes.
 */
private fun String.csvField() = if (any { it in ",\"\r\n" }) "\"${replace("\"", "\"\"")}\"" else this
