/*
 * Checks IdDatabase against rows written both through its own put and straight into the players
 * table, then checks that putting a new name for a known id changes what the table holds for it.
 */
package ixririo.plugins.forine.id.bukkit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.UUID;

import org.junit.Test;

import ixririo.plugins.commons.db.SQLConnection;
import ixririo.plugins.forine.id.data.IdDatabase;
import ixririo.plugins.forine.sql.api.SQLConnectionAPI;

/**
 * Does Bukkit's part: makes the plugin and enables it, then looks players up in the shared database.
 */
public class BukkitIdTest {

    @Test
    public void storesAndFindsPlayersByExactName() throws Exception {
        // Made directly, with no server, so getDataFolder resolves to plugins/BukkitId under the
        // working directory.
        BukkitId plugin = new BukkitId();
        plugin.onEnable();
        // This second connection is read from the same sql.properties and writes and reads the
        // table without going through IdDatabase.
        SQLConnection database = SQLConnectionAPI.getConnection(plugin);

        UUID alice = UUID.randomUUID();
        UUID bob = UUID.randomUUID();
        // The random suffixes keep these names distinct from rows left by earlier runs against the
        // same database.
        String aliceName = "Alice" + alice.toString().substring(0, 8);
        String bobName = "Bob" + bob.toString().substring(0, 8);
        UUID carol = UUID.randomUUID();

        IdDatabase.put(alice, aliceName);
        // rows the proxy wrote: read from the table
        try (PreparedStatement statement = database.getConnection()
                .prepareStatement("INSERT INTO `players` VALUES (?, ?), (?, ?);")) {
            // The values are positional, uuid then name, so they depend on the table's column
            // order.
            statement.setString(1, bob.toString());
            statement.setString(2, bobName);
            statement.setString(3, carol.toString());
            statement.setString(4, "Carol");
            statement.executeUpdate();
        }

        // Bob and Carol were never put through IdDatabase, so finding them shows that lookups
        // reach the table.
        assertEquals(aliceName, IdDatabase.getName(alice));
        assertEquals(alice, IdDatabase.getId(aliceName));
        assertEquals(bob, IdDatabase.getId(bobName));
        assertEquals(bobName, IdDatabase.getName(bob));
        assertEquals("Carol", IdDatabase.getName(carol));
        // A lowercased name must miss, which shows the lookup is case-sensitive.
        assertNull(IdDatabase.getId(aliceName.toLowerCase()));
        assertNull(IdDatabase.getName(UUID.randomUUID()));

        // a known player logs in under a new name
        String newName = "New" + aliceName;
        IdDatabase.put(alice, newName);
        assertEquals(newName, IdDatabase.getName(alice));
        assertEquals(alice, IdDatabase.getId(newName));
        // Reads the row directly to show that the new name reached the table itself.
        try (PreparedStatement statement = database.getConnection()
                .prepareStatement("SELECT `name` FROM `players` WHERE `uuid`=?;")) {
            statement.setString(1, alice.toString());
            try (ResultSet set = statement.executeQuery()) {
                set.next();
                assertEquals(newName, set.getString("name"));
            }
        }
    }

}
