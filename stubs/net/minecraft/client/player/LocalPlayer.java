// Stand-in for the game's LocalPlayer: its attributes, the camera distance 4 at start.
package net.minecraft.client.player;

import java.util.Map;

import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.Attributes;

public class LocalPlayer {
	private final Map<String, AttributeInstance> attributes = Map.of(Attributes.CAMERA_DISTANCE, new AttributeInstance(4));

	/**
	 * Takes an attribute name here, where the game's getAttribute takes a registered attribute
	 * holder.
	 */
	public AttributeInstance getAttribute(String attribute) {
		return attributes.get(attribute);
	}
}
