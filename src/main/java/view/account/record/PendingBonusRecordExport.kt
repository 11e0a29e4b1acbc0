/*
 * Wraps the byte content of a bonus record export.
 */
package view.account.record

data class PendingBonusRecordExport(val bytes: ByteArray)
