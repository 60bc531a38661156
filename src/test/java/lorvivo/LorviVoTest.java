/*
 * Drives the mod through the stub game: the static block builds LorviVo on a private mod bus,
 * takes the key it registers and loads the config, and then each test sets config values, holds or
 * releases that key, switches the camera type, and posts scroll and FOV events on NeoForge's
 * shared game bus. frames stands in for rendering and returns the FOV the mod leaves. Options,
 * player and game bus are static, so each test inherits what the previous one left unless release
 * restores it.
 */
package lorvivo;

import static org.junit.jupiter.api.Assertions.*;

import java.util.concurrent.locks.LockSupport;

import net.minecraft.client.CameraType;
import net.minecraft.client.KeyMapping;
import net.minecraft.client.Options;
import net.minecraft.client.Minecraft;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.fml.event.config.ModConfigEvent;
import net.neoforged.neoforge.client.event.InputEvent;
import net.neoforged.neoforge.client.event.RegisterKeyMappingsEvent;
import net.neoforged.neoforge.client.event.ViewportEvent;
import net.neoforged.neoforge.common.NeoForge;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

// Plays the host. The mod is loaded once: the game bus and its state are static.
class LorviVoTest {
	static final IEventBus MOD_BUS = BusBuilder.builder().build();
	static final ModContainer CONTAINER = new ModContainer();
	static final Options OPTIONS = Minecraft.getInstance().options;
	static final KeyMapping KEY;

	static {
		new LorviVo(MOD_BUS, CONTAINER);
		// Posting the registration event on the mod bus lets the mod add its key; index 0 takes
		// the first mapping registered.
		KEY = MOD_BUS.post(new RegisterKeyMappingsEvent()).getKeyMappings().get(0);
		load("animation=true");
	}

	// Sets the config, with animation off unless given, and loads it.
	static void load(String... settings) {
		// Reset on every load so tests that don't name animation get the instant zoom their exact
		// FOV checks need; other settings persist between loads, which is why release sets them
		// back.
		LorviVoConfig.CONFIG_SPEC.set("animation", "false");
		for (String setting : settings) {
			LorviVoConfig.CONFIG_SPEC.set(setting.split("=")[0], setting.split("=")[1]);
		}
		MOD_BUS.post(new ModConfigEvent.Loading());
	}

	static double frames(int count) {
		double fov = 0;
		for (int i = 0; i < count; i++) {
			// About 16 ms per frame, so eased values advance by real elapsed time; the wait is
			// approximate.
			LockSupport.parkNanos(16_000_000);
			// Each frame starts from a base FOV of 70, so a result of 70 means no zoom is applied.
			fov = NeoForge.EVENT_BUS.post(new ViewportEvent.ComputeFov(70)).getFOV();
		}
		return fov;
	}

	static boolean scroll(double delta, int times) {
		boolean canceled = false;
		for (int i = 0; i < times; i++) {
			// Only the last post's cancel state is returned.
			canceled = NeoForge.EVENT_BUS.post(new InputEvent.MouseScrollingEvent(delta)).isCanceled();
		}
		return canceled;
	}

	static double distance() {
		return Minecraft.getInstance().player.getAttribute(Attributes.CAMERA_DISTANCE).getValue();
	}

	@AfterEach
	void release() {
		KEY.setDown(false);
		OPTIONS.setCameraType(CameraType.FIRST_PERSON);
		// With animation off, the two frames snap the mod back to no zoom, putting sensitivity,
		// bobbing and distance back before the settings are restored.
		load();
		frames(2);
		OPTIONS.sensitivity().set(0.5);
		// Sets back every value a test may change, since load resets only animation.
		load("defZoom=0.6", "minZoom=0.02", "allowBobbing=true", "animation=true");
	}

	@Test
	void loadingRegistersConfigAndKeyAndTakesSetValues() {
		assertSame(LorviVoConfig.CONFIG_SPEC, CONTAINER.getConfig(ModConfig.Type.CLIENT));
		assertEquals("key.lorvivo.zoom", KEY.getName());
		load("defZoom=0.5");
		KEY.setDown(true);
		// defZoom 0.5 without animation: 70 * 0.5 = 35.
		assertEquals(35, frames(2), 1e-3);
	}

	@Test
	void firstPersonZoomNarrowsFovAndSensitivityAndStopsBobbingUntilRelease() {
		load("allowBobbing=false");
		OPTIONS.sensitivity().set(0.4);
		KEY.setDown(true);
		// defZoom 0.6 gives 70 * 0.6 = 42, and sensitivity scales by the same factor: 0.4 * 0.6 =
		// 0.24.
		assertEquals(42, frames(2), 1e-3);
		assertEquals(0.24, OPTIONS.sensitivity().get(), 1e-6);
		assertFalse(OPTIONS.bobView().get());
		KEY.setDown(false);
		assertEquals(70, frames(2), 1e-3);
		assertEquals(0.4, OPTIONS.sensitivity().get(), 1e-6);
		assertTrue(OPTIONS.bobView().get());
	}

	@Test
	void scrollZoomsByStepWithinRangeOnlyWhileHeld() {
		load("minZoom=0.5");
		KEY.setDown(true);
		frames(1);
		assertTrue(scroll(1, 1));
		// One scroll up multiplies the zoom by 0.87: 70 * 0.6 * 0.87 ≈ 36.54.
		assertEquals(70 * 0.6 * 0.87, frames(1), 1e-3);
		scroll(1, 2);
		// Two more steps would give 0.6 * 0.87^3 ≈ 0.395, below minZoom 0.5, so the zoom holds at
		// 0.5: 35.
		assertEquals(35, frames(1), 1e-3);
		scroll(-1, 6);
		// Six steps back would pass 1 (0.5 / 0.87^6 ≈ 1.15), yet the FOV stops at the base 70.
		assertEquals(70, frames(1), 1e-3);
		KEY.setDown(false);
		frames(1);
		// Without the key held, the scroll is not canceled and the FOV stays unzoomed.
		assertFalse(scroll(1, 1));
		assertEquals(70, frames(1), 1e-3);
	}

	@Test
	void thirdPersonScrollScalesCameraDistanceWithinRangeUntilRelease() {
		load();
		OPTIONS.setCameraType(CameraType.THIRD_PERSON_BACK);
		KEY.setDown(true);
		frames(1);
		assertTrue(scroll(-1, 1));
		frames(1);
		// Scrolling down in third person divides the distance by 0.87: 4 / 0.87 ≈ 4.60.
		assertEquals(4 / 0.87, distance(), 1e-3);
		scroll(-1, 5);
		frames(1);
		// 4 / 0.87^6 ≈ 9.2 is held at 8, twice the starting distance.
		assertEquals(8, distance(), 1e-6);
		scroll(1, 10);
		frames(1);
		// 8 * 0.87^10 ≈ 1.99 is held at 2, half the starting distance.
		assertEquals(2, distance(), 1e-6);
		KEY.setDown(false);
		frames(2);
		assertEquals(4, distance(), 1e-6);
	}

	@Test
	void animationEasesFovTowardZoom() {
		frames(1);
		KEY.setDown(true);
		frames(1);
		double fov = frames(1);
		// With animation on, the FOV one frame after pressing lies between 70 and 42 instead of
		// jumping.
		assertTrue(fov > 42.1 && fov < 69.9);
		assertEquals(42, frames(60), 1e-2);
	}

	@Test
	void switchingCameraWhileHeldPutsTheOtherViewBack() {
		load("allowBobbing=false", "animation=true");
		KEY.setDown(true);
		frames(2);
		OPTIONS.setCameraType(CameraType.THIRD_PERSON_BACK);
		// Leaving first person undoes its zoom at once: FOV, sensitivity and bobbing are back.
		assertEquals(70, frames(1), 1e-3);
		assertEquals(0.5, OPTIONS.sensitivity().get(), 1e-6);
		assertTrue(OPTIONS.bobView().get());
		scroll(-1, 1);
		frames(1);
		// With animation on, one frame moves the distance only partway from 4 toward 4 / 0.87.
		assertTrue(distance() > 4.01 && distance() < 4.5);
		OPTIONS.setCameraType(CameraType.FIRST_PERSON);
		frames(1);
		assertEquals(4, distance(), 1e-6);
		// The zoom-out does not come back on the next return to third person.
		KEY.setDown(false);
		OPTIONS.setCameraType(CameraType.THIRD_PERSON_BACK);
		frames(1);
		assertEquals(4, distance(), 1e-6);
	}
}
