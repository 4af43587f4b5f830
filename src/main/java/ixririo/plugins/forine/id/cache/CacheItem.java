/*
 * Pairs a player id with a name and records when the pair was made, so a holder can tell when it
 * is older than its lifetime.
 */
package ixririo.plugins.forine.id.cache;

import java.util.UUID;

public class CacheItem {

    /**
     * Stands for a cache miss: its id and name are null.
     */
    public static final CacheItem NULL_ITEM = new CacheItem(null, null);

    /**
     * 5 * 60_000 = 300,000 ms, five minutes.
     */
    private static final long LIFETIME_MILLIS = 5 * 60_000;

    private final UUID id;
    private final String name;
    /**
     * Set once at construction, so age counts from creation and not from the last read.
     */
    private final long created = System.currentTimeMillis();

    public CacheItem(UUID id, String name) {
        this.id = id;
        this.name = name;
    }

    public UUID getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public boolean isOutdated() {
        // Strictly greater: an item exactly 300,000 ms old is still fresh.
        return System.currentTimeMillis() - created > LIFETIME_MILLIS;
    }

}
