package ixririo.plugins.forine.id.bukkit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.UUID;

import org.junit.Test;

import ixririo.plugins.forine.id.data.IdDatabase;
import ixririo.plugins.forine.sql.api.SQLConnectionAPI;

/**
 * Does Bukkit's part: makes the plugin and enables it, then looks players up in the shared database.
 */
public class BukkitIdTest {

    @Test
    public void storesAndFindsPlayersByExactName() throws Exception {
        BukkitId plugin = new BukkitId();
        plugin.onEnable();

        UUID alice = UUID.randomUUID();
        UUID bob = UUID.randomUUID();
        String aliceName = "Alice" + alice.toString().substring(0, 8);
        String bobName = "Bob" + bob.toString().substring(0, 8);

        IdDatabase.put(alice, aliceName);
        IdDatabase.put(bob, bobName);

        assertEquals(aliceName, IdDatabase.getName(alice));
        assertEquals(alice, IdDatabase.getId(aliceName));
        assertEquals(bob, IdDatabase.getId(bobName));
        assertEquals(bobName, IdDatabase.getName(bob));
        assertNull(IdDatabase.getId(aliceName.toLowerCase()));
        assertNull(IdDatabase.getName(UUID.randomUUID()));

        // a known player logs in under a new name
        String newName = "New" + aliceName;
        IdDatabase.put(alice, newName);
        assertEquals(newName, IdDatabase.getName(alice));
        assertEquals(alice, IdDatabase.getId(newName));
        try (PreparedStatement statement = SQLConnectionAPI.getConnection(plugin).getConnection()
                .prepareStatement("SELECT `name` FROM `players` WHERE `uuid`=?;")) {
            statement.setString(1, alice.toString());
            try (ResultSet set = statement.executeQuery()) {
                set.next();
                assertEquals(newName, set.getString("name"));
            }
        }
    }

}
