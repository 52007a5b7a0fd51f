// Stand-in Minecraft server (stubs/, not shipped): a scoreboard; show prints its sidebar.
package org.bukkit.craftbukkit.v1_11_R1;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.scoreboard.DisplaySlot;
import org.bukkit.scoreboard.Objective;
import org.bukkit.scoreboard.Score;
import org.bukkit.scoreboard.Scoreboard;

class CraftScoreboard implements Scoreboard {
	private final List<CraftObjective> objectives = new ArrayList<CraftObjective>();

	public Objective registerNewObjective(String name, String criteria) {
		// A name that is already registered is accepted again and the criteria are ignored,
		// whereas Bukkit throws for a duplicate name.
		CraftObjective objective = new CraftObjective(name);
		objectives.add(objective);
		return objective;
	}

	public Objective getObjective(DisplaySlot slot) {
		for (CraftObjective objective : objectives) {
			if (objective.slot == slot) {
				return objective;
			}
		}
		return null;
	}

	/** The sidebar's title and its entries, highest score first. */
	String sidebar() {
		CraftObjective sidebar = (CraftObjective) getObjective(DisplaySlot.SIDEBAR);
		if (sidebar == null) {
			return "none";
		}
		List<Map.Entry<String, Integer>> entries = new ArrayList<Map.Entry<String, Integer>>(sidebar.scores.entrySet());
		entries.sort((a, b) -> b.getValue() - a.getValue());
		StringBuilder text = new StringBuilder(sidebar.displayName);
		for (Map.Entry<String, Integer> entry : entries) {
			text.append(" | ").append(entry.getKey()).append(' ').append(entry.getValue());
		}
		return text.toString();
	}

	private static class CraftObjective implements Objective {
		private String displayName;
		private DisplaySlot slot;
		private final Map<String, Integer> scores = new LinkedHashMap<String, Integer>();

		CraftObjective(String name) {
			displayName = name;
		}

		public void setDisplayName(String displayName) {
			this.displayName = displayName;
		}

		public void setDisplaySlot(DisplaySlot slot) {
			// Other objectives keep the same slot here, while Bukkit lets only one objective hold
			// a slot.
			this.slot = slot;
		}

		public Score getScore(final String entry) {
			return new Score() {
				public void setScore(int score) {
					scores.put(entry, score);
				}
			};
		}
	}
}
