package ixririo.plugins.forine.id.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.UUID;

import org.junit.Test;

/**
 * Puts one id and name into an IdCache and checks the lookup by each key, that a name differing
 * only in case misses and that an unknown id returns null.
 */
public class IdCacheTest {

    @Test
    public void findsAnEntryByIdAndByNameAndMissesGiveNull() {
        IdCache cache = new IdCache();
        UUID id = UUID.randomUUID();
        cache.put(id, "Alice");

        assertEquals(id, cache.getId("Alice"));
        assertEquals("Alice", cache.getName(id));
        assertNull(cache.getId("alice"));
        assertNull(cache.getName(UUID.randomUUID()));
    }

}
