package config

import androidx.compose.runtime.compositionLocalOf
import java.nio.file.Path
import java.time.ZoneId
import java.util.Properties
import kotlin.io.path.createDirectories
import kotlin.io.path.exists
import kotlin.io.path.inputStream
import kotlin.io.path.outputStream

/**
 * The program's settings: the time zone the statistics and pickers use, and the three directories under one
 * base directory (the system property [HOME_PROPERTY], else `.stop-bonus` in the user's home).
 */
data class AppConfig(
    val zoneId: ZoneId,
    val dataDirectory: Path,
    val configDirectory: Path,
    val logDirectory: Path,
) {
    /**
     * Writes the settings to the file in the config directory, where [load] reads them at the next start.
     */
    fun save() {
        val properties = Properties()
        properties.setProperty(ZONE_ID, zoneId.id)
        configDirectory.resolve(FILE_NAME).outputStream().use { properties.store(it, null) }
    }

    companion object {
        const val HOME_PROPERTY = "stopbonus.home"
        private const val FILE_NAME = "config.properties"
        private const val ZONE_ID = "zoneId"

        /**
         * Creates any missing directory and reads the saved settings; without a file the zone is the system's.
         */
        fun load(): AppConfig {
            val home = System.getProperty(HOME_PROPERTY)?.let { Path.of(it) }
                ?: Path.of(System.getProperty("user.home"), ".stop-bonus")
            val (data, config, log) = listOf("data", "config", "log").map { home.resolve(it).createDirectories() }
            val properties = Properties()
            val file = config.resolve(FILE_NAME)
            if (file.exists()) file.inputStream().use { properties.load(it) }
            val zoneId = properties.getProperty(ZONE_ID)?.let { ZoneId.of(it) } ?: ZoneId.systemDefault()
            return AppConfig(zoneId, data, config, log)
        }
    }
}

/**
 * The settings in force; the start provides them and the settings page replaces them when it saves.
 */
val localAppConfig = compositionLocalOf<AppConfig> { error("No AppConfig provided") }
