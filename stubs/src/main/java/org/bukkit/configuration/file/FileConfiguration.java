// Stand-in of the Bukkit API (stubs/, not shipped): only the members that OneShot calls, with real signatures.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.Writer;
import java.nio.charset.StandardCharsets;

import org.bukkit.configuration.InvalidConfigurationException;
import org.bukkit.configuration.MemorySection;

public abstract class FileConfiguration extends MemorySection {
	private final FileConfigurationOptions options = new FileConfigurationOptions();

	public FileConfigurationOptions options() {
		return options;
	}

	/**
	 * Accepts null and then drops the defaults, unlike Bukkit, which rejects null defaults.
	 */
	public void setDefaults(MemorySection defaults) {
		this.defaults = defaults;
	}

	public abstract String saveToString();

	public abstract void loadFromString(String contents) throws InvalidConfigurationException;

	public void save(File file) throws IOException {
		File parent = file.getAbsoluteFile().getParentFile();
		parent.mkdirs();
		try (Writer writer = new OutputStreamWriter(new FileOutputStream(file), StandardCharsets.UTF_8)) {
			writer.write(saveToString());
		}
	}

	public void save(String file) throws IOException {
		save(new File(file));
	}

	public void load(Reader reader) throws IOException, InvalidConfigurationException {
		StringBuilder text = new StringBuilder();
		char[] buffer = new char[4096];
		try (Reader in = reader) {
			for (int n; (n = in.read(buffer)) > 0;) {
				text.append(buffer, 0, n);
			}
		}
		loadFromString(text.toString());
	}
}
