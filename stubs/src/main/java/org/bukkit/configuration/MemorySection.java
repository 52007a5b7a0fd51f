// Stand-in of the Bukkit API (stubs/, not shipped): only the members that OneShot calls, with real signatures.
package org.bukkit.configuration;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/** Values by dotted path; a nested section is a MemorySection. A root may have defaults, read where it has no value. */
public class MemorySection implements ConfigurationSection {
	protected final Map<String, Object> map = new LinkedHashMap<String, Object>();
	protected MemorySection defaults;

	public Object get(String path) {
		Object value = find(this, path);
		return value == null && defaults != null ? defaults.get(path) : value;
	}

	private static Object find(MemorySection section, String path) {
		int dot = path.indexOf('.');
		if (dot < 0) {
			return section.map.get(path);
		}
		Object child = section.map.get(path.substring(0, dot));
		return child instanceof MemorySection ? find((MemorySection) child, path.substring(dot + 1)) : null;
	}

	/** A null value removes the path. */
	public void set(String path, Object value) {
		int dot = path.lastIndexOf('.');
		String key = path.substring(dot + 1);
		if (value == null) {
			Object parent = dot < 0 ? this : find(this, path.substring(0, dot));
			if (parent instanceof MemorySection) {
				((MemorySection) parent).map.remove(key);
			}
			return;
		}
		MemorySection parent = this;
		if (dot >= 0) {
			for (String name : path.substring(0, dot).split("\\.")) {
				Object child = parent.map.get(name);
				if (!(child instanceof MemorySection)) {
					child = new MemorySection();
					parent.map.put(name, child);
				}
				parent = (MemorySection) child;
			}
		}
		parent.map.put(key, value);
	}

	public ConfigurationSection createSection(String path) {
		MemorySection section = new MemorySection();
		set(path, section);
		return section;
	}

	/**
	 * The deep flag is ignored and only this section's own top-level keys are returned, unlike
	 * Bukkit, where deep also lists nested paths.
	 */
	public Set<String> getKeys(boolean deep) {
		return new LinkedHashSet<String>(map.keySet());
	}

	public String getString(String path) {
		Object value = get(path);
		return value == null ? null : value.toString();
	}

	public int getInt(String path) {
		Object value = get(path);
		return value instanceof Number ? ((Number) value).intValue() : 0;
	}

	public double getDouble(String path) {
		Object value = get(path);
		return value instanceof Number ? ((Number) value).doubleValue() : 0;
	}

	public boolean getBoolean(String path) {
		return Boolean.TRUE.equals(get(path));
	}

	public List<String> getStringList(String path) {
		List<String> list = new ArrayList<String>();
		Object value = get(path);
		if (value instanceof List) {
			for (Object item : (List<?>) value) {
				list.add(String.valueOf(item));
			}
		}
		return list;
	}

	/** Plain maps for saving; with defaults, their values stand where this section has none. */
	protected Map<String, Object> toMap(MemorySection defaults) {
		Map<String, Object> out = new LinkedHashMap<String, Object>();
		Map<String, Object> both = new LinkedHashMap<String, Object>();
		if (defaults != null) {
			both.putAll(defaults.map);
		}
		both.putAll(map);
		for (Map.Entry<String, Object> entry : both.entrySet()) {
			Object value = entry.getValue();
			if (value instanceof MemorySection) {
				Object fallback = defaults == null ? null : defaults.map.get(entry.getKey());
				value = ((MemorySection) value).toMap(fallback instanceof MemorySection && fallback != value ? (MemorySection) fallback : null);
			}
			out.put(entry.getKey(), value);
		}
		return out;
	}

	protected void fill(Map<?, ?> values) {
		for (Map.Entry<?, ?> entry : values.entrySet()) {
			Object value = entry.getValue();
			if (value instanceof Map) {
				MemorySection section = new MemorySection();
				section.fill((Map<?, ?>) value);
				value = section;
			}
			map.put(String.valueOf(entry.getKey()), value);
		}
	}
}
