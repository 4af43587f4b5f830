/*
 * Server-side plugin that opens the shared id database on enable, giving the same lookups without
 * login tracking.
 */
package ixririo.plugins.forine.id.bukkit;

import org.bukkit.plugin.java.JavaPlugin;

import ixririo.plugins.forine.id.data.IdDatabase;
import ixririo.plugins.forine.sql.api.SQLConnectionAPI;

public class BukkitId extends JavaPlugin {

    @Override
    public void onEnable() {
        IdDatabase.connect(SQLConnectionAPI.getConnection(this));
    }

}
