// Stand-in for the loader's Mod annotation: the mod id of the class that it loads.
package net.neoforged.fml.common;

/**
 * Lacking the runtime retention the loader's Mod has, this annotation can't be read by reflection.
 */
public @interface Mod {
	String value();
}
