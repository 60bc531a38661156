// Stand-in for the loader's ModConfig.
package net.neoforged.fml.config;

public class ModConfig {
	/**
	 * Only CLIENT here; the loader's Type also has COMMON and SERVER.
	 */
	public enum Type { CLIENT }
}
