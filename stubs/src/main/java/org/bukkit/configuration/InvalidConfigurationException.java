// Stand-in of the Bukkit API (stubs/, not shipped): only the members that OneShot calls, with real signatures.
package org.bukkit.configuration;

public class InvalidConfigurationException extends Exception {
	private static final long serialVersionUID = 1L;

	public InvalidConfigurationException(Throwable cause) {
		super(cause);
	}
}
