/*
 * Pairs a platform file handle with its absolute path string.
 */
package view.account.record

import io.github.vinceglb.filekit.PlatformFile

data class ExportedBonusRecordFile(val file: PlatformFile, val absolutePath: String)
