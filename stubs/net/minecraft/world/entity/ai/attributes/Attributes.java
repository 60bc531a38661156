// Stand-in for the game's Attributes: the names of the player's attributes.
package net.minecraft.world.entity.ai.attributes;

public class Attributes {
	/**
	 * A plain name here, where the game's constant is a registered attribute holder.
	 */
	public static final String CAMERA_DISTANCE = "camera_distance";
}
