// Stand-in for the game's Minecraft: the one client, with its options and player.
package net.minecraft.client;

import net.minecraft.client.player.LocalPlayer;

public class Minecraft {
	private static final Minecraft INSTANCE = new Minecraft();

	public final Options options = new Options();
	/**
	 * The player always exists here; in the game it is null until a world is joined.
	 */
	public final LocalPlayer player = new LocalPlayer();

	public static Minecraft getInstance() {
		return INSTANCE;
	}
}
