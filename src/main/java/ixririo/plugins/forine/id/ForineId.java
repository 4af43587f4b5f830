/*
 * Proxy plugin that opens the shared id database on enable and records each player's uuid and name
 * after they log in. The static lookups pass straight to IdDatabase, so they depend on onEnable
 * having run first.
 */
package ixririo.plugins.forine.id;

import java.util.UUID;

import net.md_5.bungee.BungeeCord;
import net.md_5.bungee.api.event.PlayerDisconnectEvent;
import net.md_5.bungee.api.event.PostLoginEvent;
import net.md_5.bungee.api.plugin.Listener;
import net.md_5.bungee.api.plugin.Plugin;
import net.md_5.bungee.event.EventHandler;

import ixririo.plugins.forine.id.data.IdDatabase;
import ixririo.plugins.forine.sql.api.SQLConnectionAPI;

public class ForineId extends Plugin implements Listener {

    private static ForineId instance;

    public static ForineId getInstance() {
        return instance;
    }

    @Override
    public void onEnable() {
        instance = this;

        // The connection is set before the listener is registered because login events write
        // through it.
        IdDatabase.connect(SQLConnectionAPI.getConnection(this));

        BungeeCord.getInstance().getPluginManager().registerListener(this, this);
    }

    @EventHandler
    public void onPostLogin(PostLoginEvent e) {
        // A new thread per login keeps the blocking database insert off the event handler.
        new Thread(() -> IdDatabase.put(e.getPlayer().getUniqueId(), e.getPlayer().getName())).start();
    }

    @EventHandler
    public void onDisconnect(PlayerDisconnectEvent e) {

    }

    //returns uuid of specified player
    public static UUID getId(String name) {
        return IdDatabase.getId(name);
    }

    //returns name of player
    public static String getName(UUID id) {
        return IdDatabase.getName(id);
    }

}
