// Stand-in for the game client: loads the mod as the loader does, then plays the game from commands on standard input.
package net.minecraft.client.main;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;

import lorvivo.LorviVo;
import net.minecraft.client.CameraType;
import net.minecraft.client.KeyMapping;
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

public class Main {
	public static void main(String[] args) throws Exception {
		IEventBus modBus = BusBuilder.builder().build();
		ModContainer container = new ModContainer();
		new LorviVo(modBus, container);
		// Each argument name=value is set on the mod's config before it is loaded.
		for (String arg : args) {
			String[] setting = arg.split("=", 2);
			container.getConfig(ModConfig.Type.CLIENT).set(setting[0], setting[1]);
		}
		modBus.post(new ModConfigEvent.Loading());
		KeyMapping zoomKey = modBus.post(new RegisterKeyMappingsEvent()).getKeyMappings().get(0);

		Minecraft mc = Minecraft.getInstance();
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		for (String line; (line = in.readLine()) != null;) {
			String[] words = line.trim().split("\\s+");
			try {
				// Each command takes one word at most after its name.
				switch (words[0] + (words.length > 2 ? " ?" : "")) {
					case "key" -> zoomKey.setDown(Map.of("down", true, "up", false).get(words[1]));
					case "camera" -> mc.options.setCameraType(Objects.requireNonNull(Map.of("first", CameraType.FIRST_PERSON, "third", CameraType.THIRD_PERSON_BACK).get(words[1])));
					case "scroll" -> System.out.println("scroll canceled=" + NeoForge.EVENT_BUS.post(new InputEvent.MouseScrollingEvent(Double.parseDouble(words[1]))).isCanceled());
					case "frame" -> {
						double fov = 0;
						for (int frames = words.length > 1 ? Integer.parseInt(words[1]) : 1; frames > 0; frames--) {
							Thread.sleep(16);
							fov = NeoForge.EVENT_BUS.post(new ViewportEvent.ComputeFov(70)).getFOV();
						}
						System.out.println(String.format(Locale.ROOT, "fov=%.2f sensitivity=%.3f bob=%b distance=%.2f", fov,
								mc.options.sensitivity().get(), mc.options.bobView().get(), mc.player.getAttribute(Attributes.CAMERA_DISTANCE).getValue()));
					}
					default -> throw new IllegalArgumentException();
				}
			} catch (IllegalArgumentException | IndexOutOfBoundsException | NullPointerException e) {
				System.out.println("commands: key down|up, scroll N, camera first|third, frame [N]");
			}
		}
	}
}
