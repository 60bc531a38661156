/*
 * Declares the client config options and builds their spec once in a static initializer; LorviVo
 * registers CONFIG_SPEC and reads the values through CONFIG when the config loads. The constructor
 * receives the builder from configure and defines each option, grouping them into sections with
 * push and pop.
 */
package lorvivo;

import net.neoforged.neoforge.common.ModConfigSpec;

import org.apache.commons.lang3.tuple.Pair;

public  class LorviVoConfig {

	public final ModConfigSpec.DoubleValue defZoom;
	public final ModConfigSpec.DoubleValue minZoom;
	public final ModConfigSpec.DoubleValue maxZoom;
	public final ModConfigSpec.DoubleValue scrollStep;

	public final ModConfigSpec.DoubleValue defZoomOut;
	public final ModConfigSpec.DoubleValue minZoomOut;
	public final ModConfigSpec.DoubleValue maxZoomOut;

	public final ModConfigSpec.DoubleValue animSpeed;

	public final ModConfigSpec.BooleanValue animation;

	public final ModConfigSpec.BooleanValue allowBobbing;

	public static final LorviVoConfig CONFIG;

	public static final ModConfigSpec CONFIG_SPEC;

	static {
		// configure calls the constructor with the builder and returns both the filled instance
		// and the finished spec.
		final Pair<LorviVoConfig, ModConfigSpec> specPair = new ModConfigSpec.Builder().configure(LorviVoConfig :: new);
		CONFIG = specPair.getLeft();
		CONFIG_SPEC = specPair.getRight();
	}

	public LorviVoConfig(ModConfigSpec.Builder builder) {
		// Zoom values are FOV multipliers from 0 to 1, where smaller values zoom further.
		builder.push("zoom");
		defZoom = builder.comment("Default zoom multiplier").defineInRange("defZoom", .6, 0, 1);
		minZoom = builder.comment("Minimum zoom multiplier").defineInRange("minZoom", 0.02, 0, 1);
		maxZoom = builder.comment("Maximum zoom multiplier").defineInRange("maxZoom", 1d, 0, 1);
		// Kept below 1 so that every scroll step changes the zoom; at 0.99, one step changes it by
		// about 1%.
		scrollStep = builder.comment("Zoom scrolling step").defineInRange("scrollStep", .87d, 0.1, 0.99);
		builder.pop();

		builder.push("3rd-person zoom-out");
		// Zoom-out values multiply the camera distance of 4, so the range 0.2 to 8 spans distances
		// from 0.8 to 32.
		defZoomOut = builder.comment("Default zoom-out").defineInRange("defZoomOut", 1d, 0.2, 8);
		minZoomOut = builder.comment("Minimum zoom-out").defineInRange("minZoomOut", .5d, 0.2, 8);
		maxZoomOut = builder.comment("Maximum zoom-out").defineInRange("maxZoomOut", 2d, 0.2, 8);
		builder.pop();

		builder.push("animation");
		animation = builder.define("animation", true);
		// Rate used in the exponential easing; higher values reach the target faster.
		animSpeed = builder.comment("Animation speed").defineInRange("animSpeed", 12d, 1, 30);
		builder.pop();

		builder.push("features");
		allowBobbing = builder.comment("Allows View Bobbing in Zoom").define("allowBobbing", true);
		builder.pop();
	}
}
