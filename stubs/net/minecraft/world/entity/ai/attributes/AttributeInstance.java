// Stand-in for the game's AttributeInstance: one attribute's value.
package net.minecraft.world.entity.ai.attributes;

public class AttributeInstance {
	private double value;

	public AttributeInstance(double value) {
		this.value = value;
	}

	public double getValue() {
		return value;
	}

	/**
	 * Sets the value outright, as no modifiers are kept; the game's getValue applies modifiers to
	 * the base.
	 */
	public void setBaseValue(double value) {
		this.value = value;
	}
}
