/*
 * Static store of uuid-to-name pairs in a `players` table, fronted by an IdCache. connect must be
 * called first: it saves the connection the other methods use and creates the table if it is
 * missing. Lookups try the cache, then query the table and cache any hit, while put upserts the
 * row and caches it. SQL errors in lookups and put are printed and give null or no write, but a
 * failure creating the table is rethrown unchecked.
 */
package ixririo.plugins.forine.id.data;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.UUID;

import ixririo.plugins.commons.db.SQLConnection;
import ixririo.plugins.forine.id.cache.IdCache;

public class IdDatabase {

    private static SQLConnection connection;

    /**
     * Built with the class, so its pruning thread starts on first use of IdDatabase, even before
     * connect has run.
     */
    private static final IdCache CACHE = new IdCache();

    public synchronized static void connect(SQLConnection connection) {
        IdDatabase.connection = connection;

        String query = "CREATE TABLE IF NOT EXISTS `players` (" +
                "`uuid` VARCHAR(36) PRIMARY KEY, " +
                "`name` NVARCHAR(40)" +
                ");";

        try {
            connection.execute(query);
        } catch (SQLException exception) {
            System.err.println("Can't create players table");
            throw new RuntimeException(exception);
        }
    }

    public static UUID getId(String name) {
        UUID cached = CACHE.getId(name);

        if (cached == null) {
            String query = "SELECT * FROM `players` WHERE `name`=?;";

            try (PreparedStatement statement = connection.getConnection().prepareStatement(query)) {
                statement.setString(1, name);
                try (ResultSet set = statement.executeQuery()) {
                    // the database comparison may ignore case, so look for an exact match
                    while (set.next()) {
                        String nameInRow = set.getString("name");

                        if (nameInRow.equals(name)) {
                            // Only the first row whose name matches exactly is used; for example,
                            // a search for "Steve" skips a row holding "steve".
                            cached = UUID.fromString(set.getString("uuid"));
                            CACHE.put(cached, name);
                            break;
                        }
                    }
                }
            } catch (SQLException exception) {
                System.err.println("When acquring id of " + name + ":");
                exception.printStackTrace();
            }
        }

        // Null when neither the cache nor the table holds the exact name, or when the query
        // failed.
        return cached;
    }

    public static String getName(UUID id) {
        String cached = CACHE.getName(id);

        if (cached == null) {
            String query = "SELECT * FROM `players` WHERE `uuid`=?;";

            try (PreparedStatement statement = connection.getConnection().prepareStatement(query)) {
                // The uuid is stored as its 36-character dashed text, which fits the VARCHAR(36)
                // column.
                statement.setString(1, String.valueOf(id));
                try (ResultSet set = statement.executeQuery()) {
                    // The uuid is the primary key, so at most one row can match.
                    if (set.next()) {
                        cached = set.getString("name");
                        CACHE.put(id, cached);
                    }
                }
            } catch (SQLException exception) {
                System.err.println("When acquring name of " + id + ":");
                exception.printStackTrace();
            }
        }

        return cached;
    }

    public static void put(UUID id, String name) {
        // An id cached with this name means this player was already stored during the cache
        // lifetime, so the insert is skipped.
        if (!name.equals(CACHE.getName(id))) {
            // An existing row for this uuid gets the new name.
            String query = "INSERT INTO `players` (`uuid`, `name`)" +
                    " VALUES (?, ?) ON DUPLICATE KEY UPDATE `name`=?;";
            try (PreparedStatement statement = connection.getConnection().prepareStatement(query)) {
                statement.setString(1, String.valueOf(id));
                statement.setString(2, name);
                // The name is bound twice, once for the insert values and once for the update
                // branch.
                statement.setString(3, name);
                statement.executeUpdate();
                // The cache is updated only after the write succeeds, so a failed save is
                // attempted again on the next put for that player.
                CACHE.put(id, name);
            } catch (SQLException exception) {
                System.err.println("When saving " + id + "/" + name + ":");
                exception.printStackTrace();
            }
        }
    }

}
