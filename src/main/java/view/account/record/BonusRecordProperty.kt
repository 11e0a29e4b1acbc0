package view.account.record

import database.entity.BonusRecord

/**
 * The reference the record list eager-loads with `with(...)`: the weapons that toView reads from each record.
 */
internal val BonusRecordAllProperty = BonusRecord::weapons

/**
 * The reference the export eager-loads; the export shows the same weapons as the list.
 */
internal val ExportBonusRecordProperty = BonusRecord::weapons
