package ixririo.plugins.forine.id.bukkit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.UUID;

import org.junit.Test;

import ixririo.plugins.forine.id.data.IdDatabase;

/**
 * Does Bukkit's part: makes the plugin and enables it, then looks players up in the shared database.
 */
public class BukkitIdTest {

    @Test
    public void storesAndFindsPlayersByExactName() {
        new BukkitId().onEnable();

        UUID alice = UUID.randomUUID();
        UUID bob = UUID.randomUUID();
        String aliceName = "Alice" + alice.toString().substring(0, 8);
        String bobName = "Bob" + bob.toString().substring(0, 8);

        IdDatabase.put(alice, aliceName);
        IdDatabase.put(bob, bobName);
        IdDatabase.put(alice, "Other" + bobName);

        assertEquals(aliceName, IdDatabase.getName(alice));
        assertEquals(alice, IdDatabase.getId(aliceName));
        assertEquals(bob, IdDatabase.getId(bobName));
        assertEquals(bobName, IdDatabase.getName(bob));
        assertNull(IdDatabase.getId(aliceName.toLowerCase()));
        assertNull(IdDatabase.getId("Other" + bobName));
        assertNull(IdDatabase.getName(UUID.randomUUID()));
    }

}
