/*
 * Gives Bukkit and BungeeCord plugins a JDBC connection built from a properties file, with both
 * public entry points reducing to the private method that takes a data folder.
 */
package ixririo.plugins.forine.sql.api;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.Reader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.util.Properties;

import org.bukkit.plugin.java.JavaPlugin;

import net.md_5.bungee.api.plugin.Plugin;

import ixririo.plugins.commons.db.SQLConnection;

/**
 * Opens the shared database named by sql.properties in the plugin's data folder, which gets the
 * default bundled in the jar when it has none. A failure throws, which aborts enabling.
 */
public class SQLConnectionAPI {

    /**
     * Serves as the file name in the data folder and, with a leading slash, as the classpath path
     * of the bundled default.
     */
    private static final String SETTINGS = "sql.properties";

    public static SQLConnection getConnection(Plugin plugin) {
        return getConnection(plugin.getDataFolder());
    }

    public static SQLConnection getConnection(JavaPlugin plugin) {
        return getConnection(plugin.getDataFolder());
    }

    private static SQLConnection getConnection(File dataFolder) {
        Path file = dataFolder.toPath().resolve(SETTINGS);
        Properties settings = new Properties();

        try {
            // Only a missing file gets the default, so an edited file is never overwritten;
            // createDirectories does nothing when the folder exists.
            if (Files.notExists(file)) {
                Files.createDirectories(dataFolder.toPath());
                try (InputStream defaults = SQLConnectionAPI.class.getResourceAsStream("/" + SETTINGS)) {
                    Files.copy(defaults, file);
                }
            }
            try (Reader reader = Files.newBufferedReader(file)) {
                // The url, user and password keys are read below, and a key absent from the file
                // yields null.
                settings.load(reader);
            }
            // Each call opens a new connection through DriverManager, and nothing here closes it
            // afterwards.
            return new SQLConnection(DriverManager.getConnection(settings.getProperty("url"),
                    settings.getProperty("user"), settings.getProperty("password")));
        } catch (IOException | SQLException exception) {
            // Both checked exception types become one unchecked exception naming the file path, so
            // callers need no throws clause.
            throw new RuntimeException("Can't open the database named in " + file, exception);
        }
    }

}
