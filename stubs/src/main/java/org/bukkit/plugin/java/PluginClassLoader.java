// Stand-in for a Bukkit server's plug-in loader (stubs/): loads one plug-in jar (or classes folder)
// with its own classes first, so that each load starts with fresh static state, and reads its
// plugin.yml.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.HashMap;
import java.util.Map;

import org.bukkit.command.PluginCommand;
import org.bukkit.configuration.file.FileConfiguration;

public class PluginClassLoader extends URLClassLoader {

	public final FileConfiguration description;
	public final File dataFolder;
	public final Map<String, PluginCommand> commands = new HashMap<>();

	public PluginClassLoader(File source, File pluginsFolder) throws IOException {
		super(new URL[] {source.toURI().toURL()}, PluginClassLoader.class.getClassLoader());
		try (InputStream in = findResource("plugin.yml").openStream()) {
			description = new FileConfiguration(in);
		}
		dataFolder = new File(pluginsFolder, description.getString("name"));
		if (description.get("commands") instanceof Map<?, ?> declared) {
			for (Object name : declared.keySet()) {
				commands.put(name.toString().toLowerCase(), new PluginCommand(name.toString()));
			}
		}
	}

	@Override
	protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
		synchronized (getClassLoadingLock(name)) {
			Class<?> loaded = findLoadedClass(name);
			if (loaded != null) {
				return loaded;
			}
			try {
				return findClass(name);
			} catch (ClassNotFoundException e) {
				return super.loadClass(name, resolve);
			}
		}
	}
}
