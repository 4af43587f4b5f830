/*
 * Two-way in-memory map between player uuids and names, with a background thread pruning outdated
 * entries every ten seconds. Both maps hold the same item objects, and every access is
 * synchronized on the cache, so lookups, puts and pruning never interleave.
 */
package ixririo.plugins.forine.id.cache;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class IdCache {

    private final Map<UUID, CacheItem> byId = new HashMap<>();
    private final Map<String, CacheItem> byName = new HashMap<>();

    public IdCache() {
        new Thread(() -> {
            while (true) {
                try {
                    Thread.sleep(10_000);
                } catch (InterruptedException e) {
                    break;
                }

                clearUnused();

            }
        }).start();
    }

    public synchronized void put(UUID id, String name) {
        CacheItem item = new CacheItem(id, name);

        byId.put(id, item);
        // Putting a new name for a known uuid leaves the old name's entry in byName until it
        // becomes outdated.
        byName.put(name, item);
    }

    public synchronized UUID getId(String name) {
        return byName.getOrDefault(name, CacheItem.NULL_ITEM).getId();
    }

    public synchronized String getName(UUID id) {
        return byId.getOrDefault(id, CacheItem.NULL_ITEM).getName();
    }

    private synchronized void clearUnused() {
        // Each map is pruned on its own, but both reference the same items, so an outdated item
        // leaves both in one pass.
        byId.values().removeIf(CacheItem::isOutdated);
        byName.values().removeIf(CacheItem::isOutdated);
    }

}
