/*
 * Client-side zoom controller: holding the bound key narrows the field of view in first person and
 * pushes the camera back in third person, and the mouse wheel adjusts either amount while the key
 * is held. The constructor registers the client config and four listeners, and onConfigLoading
 * copies config values into static fields that the other handlers read. computeZoom runs on every
 * FOV computation: it eases currentZoom or currentZoomOut toward their targets, reacts to key
 * press and release edges tracked by wasZooming and wasZoomingOut, and scales the event FOV.
 * onScroll only changes the targets, so its effect appears through the next easing step.
 */
package lorvivo;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.fml.event.config.ModConfigEvent;
import net.neoforged.neoforge.client.event.InputEvent;
import net.neoforged.neoforge.client.event.RegisterKeyMappingsEvent;
import net.neoforged.neoforge.client.event.ViewportEvent;
import net.neoforged.neoforge.common.NeoForge;

@Mod("lorvivo")
public class LorviVo {
	private static final KeyMapping ZOOM_KEY = new KeyMapping("key.lorvivo.zoom", 80, KeyMapping.Category.GAMEPLAY);

	private static float DEF_ZOOM;
	private static float MIN_ZOOM;
	private static float MAX_ZOOM;
	private static float SCROLL_STEP;

	private static float DEF_ZOOMOUT;
	private static float MIN_ZOOMOUT;
	private static float MAX_ZOOMOUT;

	private static float ANIM_SPEED;

	private static boolean ANIMATION;

	private static boolean BOBBING;

	/**
	 * Mouse sensitivity captured when first-person zoom starts and restored on release; while
	 * zoomed, the option is set to this value times targetZoom, e.g. 0.5 × 0.6 = 0.3, so aiming
	 * slows in proportion to the narrower view.
	 */
	private static double baseSensitivity = 0.5;

	private static boolean wasZooming = false;
	/**
	 * Multiplier on the FOV, where 1 means no zoom and smaller values zoom in; with animation on,
	 * currentZoom trails targetZoom.
	 */
	public static float targetZoom = 1f;
	public static float currentZoom = 1f;
	private static long lastZoomTime = System.nanoTime();

	private static boolean wasZoomingOut = false;
	/**
	 * Multiplier on the third-person camera distance of 4, so a value of 2 gives a distance of 8.
	 */
	public static float targetZoomOut = 1f;
	public static float currentZoomOut = 1f;
	private static long lastZoomOutTime = System.nanoTime();

	/**
	 * The player's own view-bobbing setting, saved only when bobbing is disallowed, so it can be
	 * restored after zooming.
	 */
	private static boolean baseBob = true;

	public LorviVo(IEventBus modEventBus, ModContainer modContainer) {
		modContainer.registerConfig(ModConfig.Type.CLIENT, LorviVoConfig.CONFIG_SPEC);
		NeoForge.EVENT_BUS.addListener(this::computeZoom);
		NeoForge.EVENT_BUS.addListener(this::onScroll);
		modEventBus.addListener(this::onKeyRegister);
		modEventBus.addListener(this::onConfigLoading);
	}

	/**
	 * Until this runs, the static limits keep Java's default value of zero.
	 */
	private void onConfigLoading(ModConfigEvent.Loading event) {
		DEF_ZOOM = LorviVoConfig.CONFIG.defZoom.get().floatValue();
		MIN_ZOOM = LorviVoConfig.CONFIG.minZoom.get().floatValue();
		MAX_ZOOM = LorviVoConfig.CONFIG.maxZoom.get().floatValue();
		SCROLL_STEP = LorviVoConfig.CONFIG.scrollStep.get().floatValue();
		DEF_ZOOMOUT = LorviVoConfig.CONFIG.defZoomOut.get().floatValue();
		MIN_ZOOMOUT = LorviVoConfig.CONFIG.minZoomOut.get().floatValue();
		MAX_ZOOMOUT = LorviVoConfig.CONFIG.maxZoomOut.get().floatValue();
		ANIM_SPEED = LorviVoConfig.CONFIG.animSpeed.get().floatValue();
		ANIMATION = LorviVoConfig.CONFIG.animation.get();
		BOBBING = LorviVoConfig.CONFIG.allowBobbing.get();
	}

	public void onKeyRegister(RegisterKeyMappingsEvent event) {
		event.register(ZOOM_KEY);
	}

	public void animateZoom() {
		long currentTime = System.nanoTime();
		float deltaSeconds = (currentTime - lastZoomTime) / 1_000_000_000f;
		lastZoomTime = currentTime;

		// Exponential easing that makes the step independent of frame rate: with ANIM_SPEED 12 and
		// a 16 ms frame, 1 - e^-0.192 ≈ 0.175 of the remaining gap is closed. The timestamp only
		// advances here, so after a long gap the fraction is near 1 and the value jumps to the
		// target.
		float interpolation = 1 - (float) Math.exp(-ANIM_SPEED * deltaSeconds); 
		currentZoom += (targetZoom - currentZoom) * interpolation;
	}

	public void animateZoomOut() {
		long currentTime = System.nanoTime();
		float deltaSeconds = (currentTime - lastZoomOutTime) / 1_000_000_000f;
		lastZoomOutTime = currentTime;

		float interpolation = 1 - (float) Math.exp(-ANIM_SPEED * deltaSeconds); 
		currentZoomOut += (targetZoomOut - currentZoomOut) * interpolation;
		AttributeInstance cameraDistance = Minecraft.getInstance().player.getAttribute(Attributes.CAMERA_DISTANCE);
		// Writes the eased value to the attribute's base value on every call, scaled from the
		// distance 4.
		cameraDistance.setBaseValue(4f * currentZoomOut);
	}

	public void computeZoom(ViewportEvent.ComputeFov event) {
		Minecraft MC = Minecraft.getInstance();
		boolean zoomKeyDown = ZOOM_KEY.isDown();
		// The first-person and third-person branches each keep their own key-edge state, and
		// pressing the key in one mode clears the other mode's active state.
		if (MC.options.getCameraType().isFirstPerson()) {
			if (ANIMATION) {
				animateZoom();
			} else {
				currentZoom = targetZoom;
			}
			if (zoomKeyDown) {
				// Press edge: the settings are captured only once here, so holding the key does
				// not overwrite them with already-zoomed values.
				if (!wasZooming) {
					baseSensitivity = MC.options.sensitivity().get();
					targetZoom = DEF_ZOOM;
					if (!BOBBING) {
						baseBob = MC.options.bobView().get();
						MC.options.bobView().set(false);
					}
					// Leaving a third-person zoom-out: the distance and both zoom-out values reset
					// to 1 at once, without easing.
					if (wasZoomingOut) {
						wasZoomingOut = false;
						MC.player.getAttribute(Attributes.CAMERA_DISTANCE).setBaseValue(4d); //Set back to default
						targetZoomOut = 1f;
						currentZoomOut = 1f;
					}
				}
				// Reapplied every frame, so scroll changes to targetZoom also rescale the
				// sensitivity.
				MC.options.sensitivity().set(baseSensitivity * targetZoom);
			} else {
				// Release edge: targetZoom returns to 1 and the view eases back out, while
				// sensitivity is restored immediately.
				if (wasZooming) {
					MC.options.sensitivity().set(baseSensitivity);
					targetZoom = 1;
					if (!BOBBING) MC.options.bobView().set(baseBob);
				}
			}
			wasZooming = zoomKeyDown;
		} else {
			AttributeInstance cameraDistance = MC.player.getAttribute(Attributes.CAMERA_DISTANCE);
			if (ANIMATION) {
				animateZoomOut();
			} else {
				// Without animation the target is applied directly, so currentZoomOut is not
				// updated on this path.
				cameraDistance.setBaseValue(4f * targetZoomOut);
			}

			if (zoomKeyDown) {
				if (!wasZoomingOut) {
					targetZoomOut = DEF_ZOOMOUT;
					// Switching to third person while a first-person zoom was held clears that
					// zoom instantly and restores the saved settings.
					if (wasZooming) {
						currentZoom = 1;
						wasZooming = false;
						targetZoom = 1f;
						if (!BOBBING) MC.options.bobView().set(baseBob);
						MC.options.sensitivity().set(baseSensitivity);
					}
				}
			} else {
				if (wasZoomingOut) {
					targetZoomOut = 1f;
				}
			}
			wasZoomingOut = zoomKeyDown;
		}

		// Applied in both camera modes.
		event.setFOV(event.getFOV() * currentZoom);
	}

	public void onScroll(InputEvent.MouseScrollingEvent event) {
		if (ZOOM_KEY.isDown()) {
			if (Minecraft.getInstance().options.getCameraType().isFirstPerson()) {
				// Scrolling up multiplies by SCROLL_STEP, which is below 1, so it zooms in
				// further; scrolling down divides. For example, 0.6 × 0.87 = 0.522, which is then
				// clamped to [MIN_ZOOM, MAX_ZOOM].
				targetZoom = Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, event.getScrollDeltaY() > 0 ? targetZoom * SCROLL_STEP : targetZoom / SCROLL_STEP));
			} else {
				// The same stepping applies to the distance, so scrolling up brings the camera
				// closer.
				targetZoomOut = Math.max(MIN_ZOOMOUT, Math.min(MAX_ZOOMOUT, event.getScrollDeltaY() > 0 ? targetZoomOut * SCROLL_STEP : targetZoomOut / SCROLL_STEP));
			}
			// Cancelled so the scroll is not handled further, e.g. by hotbar selection, while the
			// key is held.
			event.setCanceled(true);
		}
	}
}
