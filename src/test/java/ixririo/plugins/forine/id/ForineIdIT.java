/*
 * Boots a partial proxy around the built jar, fires a login for each of two random players, then
 * checks that both lookups resolve and that an unknown name misses.
 */
package ixririo.plugins.forine.id;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.mockito.Mockito.*;

import java.io.File;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.UUID;

import org.junit.Test;

import net.md_5.bungee.BungeeCord;
import net.md_5.bungee.api.ProxyServer;
import net.md_5.bungee.api.connection.ProxiedPlayer;
import net.md_5.bungee.api.event.PostLoginEvent;
import net.md_5.bungee.api.plugin.PluginManager;

/**
 * Does the proxy's part: loads the built jar, enables ForineId, fires logins and looks them up.
 */
public class ForineIdIT {

    @Test
    public void storesLoggedInPlayersAndLooksThemUp() throws Exception {
        File folder = new File("target/it-plugins");
        folder.mkdirs();
        // REPLACE_EXISTING lets a rerun overwrite the copy from the previous run.
        Files.copy(new File("target/ForineId.jar").toPath(), new File(folder, "ForineId.jar").toPath(),
                StandardCopyOption.REPLACE_EXISTING);
        // The real constructor runs with the folder and real methods run by default, so only
        // methods left abstract fall back to Mockito's default answers.
        BungeeCord proxy = mock(BungeeCord.class, withSettings().useConstructor(folder).defaultAnswer(CALLS_REAL_METHODS));
        // Plugin code reaches the proxy through ProxyServer.getInstance(), so this must come
        // before loading.
        ProxyServer.setInstance(proxy);
        PluginManager manager = proxy.getPluginManager();
        manager.detectPlugins(folder);
        manager.loadPlugins();
        manager.enablePlugins();
        // The plugin class comes from the jar's class loader, so its methods are reached by
        // reflection, and invoke(null, ...) calls them as static methods.
        Class<?> forineId = manager.getPlugin("ForineId").getClass();
        Method getId = forineId.getMethod("getId", String.class);
        Method getName = forineId.getMethod("getName", UUID.class);

        UUID[] ids = {UUID.randomUUID(), UUID.randomUUID()};
        for (UUID id : ids) {
            ProxiedPlayer player = mock(ProxiedPlayer.class);
            when(player.getUniqueId()).thenReturn(id);
            // The name is "P" plus the first eight hex characters of the id, e.g. "P1a2b3c4d".
            when(player.getName()).thenReturn("P" + id.toString().substring(0, 8));
            manager.callEvent(new PostLoginEvent(player, null, (event, error) -> { }));
        }

        for (UUID id : ids) {
            String name = "P" + id.toString().substring(0, 8);
            // Storing may finish after the event returns, so this polls up to 100 times at 100 ms,
            // about ten seconds, before asserting.
            for (int i = 0; i < 100 && getId.invoke(null, name) == null; i++) {
                Thread.sleep(100);
            }
            assertEquals(id, getId.invoke(null, name));
            assertEquals(name, getName.invoke(null, id));
        }
        // The same suffix with another first letter must miss, so the lookup matches the whole
        // name.
        assertNull(getId.invoke(null, "Q" + ids[0].toString().substring(0, 8)));
    }

}
