// Stand-in for Bukkit's JavaPlugin, which no reachable registry serves: just the members the plugin
// calls. Like Bukkit, it keeps a plugin's data in its own folder under plugins/.
package org.bukkit.plugin.java;

import java.io.File;

public abstract class JavaPlugin {

    public void onEnable() {
    }

    public File getDataFolder() {
        // Bukkit uses the plugin.yml name; this uses the class name.
        return new File("plugins", getClass().getSimpleName());
    }

}
