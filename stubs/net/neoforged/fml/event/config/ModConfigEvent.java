// Stand-in for the loader's ModConfigEvent.
package net.neoforged.fml.event.config;

import net.neoforged.bus.api.Event;

public abstract class ModConfigEvent extends Event {
	/**
	 * This Loading carries no ModConfig, unlike the loader's, whose getConfig gives the loaded
	 * config.
	 */
	public static class Loading extends ModConfigEvent {
	}
}
