/*
 * Export file types, each carrying its file name extension.
 */
package view.account.record

enum class BonusRecordExportFormat(val extension: String) {
    CSV("csv"),
    EXCEL("xlsx")
}
