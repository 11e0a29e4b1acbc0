package database

import database.entity.Accounts
import database.entity.BonusRecordWeapons
import database.entity.BonusRecords
import database.entity.Weapons
import java.nio.file.Path
import org.jetbrains.exposed.v1.jdbc.Database
import org.jetbrains.exposed.v1.jdbc.JdbcTransaction
import org.jetbrains.exposed.v1.jdbc.SchemaUtils
import org.jetbrains.exposed.v1.jdbc.transactions.suspendTransaction
import org.jetbrains.exposed.v1.jdbc.transactions.transaction

/**
 * The program's one database, created by the start and handed to every screen through AppState.
 */
class DatabaseOperator(val database: Database) {
    /**
     * Runs [statement] in its own suspending transaction; a null isolation keeps the database default.
     */
    suspend fun <T> inSuspendedTransaction(
        transactionIsolation: Int? = null,
        statement: suspend JdbcTransaction.() -> T,
    ): T = suspendTransaction(database, transactionIsolation, statement = statement)

    companion object {
        /**
         * Opens the H2 file database in [dataDirectory], creating the file and any missing table, so a
         * first run starts with an empty schema.
         */
        fun open(dataDirectory: Path): DatabaseOperator {
            val file = dataDirectory.resolve("stop-bonus").toAbsolutePath()
            val database = Database.connect("jdbc:h2:file:$file", driver = "org.h2.Driver")
            transaction(database) {
                SchemaUtils.create(Accounts, Weapons, BonusRecords, BonusRecordWeapons)
            }
            return DatabaseOperator(database)
        }
    }
}
