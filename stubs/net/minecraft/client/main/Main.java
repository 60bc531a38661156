// Stand-in for the game client: loads the mod as the loader does, then plays commands from standard input.
package net.minecraft.client.main;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.Locale;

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
		// Unlike the game's Main, which parses launch options such as --username, this stub takes
		// each argument as a name=value client config setting, and an argument without = throws.
		for (String arg : args) {
			String[] setting = arg.split("=", 2);
			container.getConfig(ModConfig.Type.CLIENT).set(setting[0], setting[1]);
		}
		modBus.post(new ModConfigEvent.Loading());
		KeyMapping zoomKey = modBus.post(new RegisterKeyMappingsEvent()).getKeyMappings().get(0);

		Minecraft mc = Minecraft.getInstance();
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		// Instead of a render loop, commands read from standard input drive the events until input
		// ends.
		for (String line; (line = in.readLine()) != null;) {
			line = line.trim();
			if (line.matches("key (down|up)")) {
				zoomKey.setDown(line.endsWith("down"));
			} else if (line.matches("camera (first|third)")) {
				mc.options.setCameraType(line.endsWith("first") ? CameraType.FIRST_PERSON : CameraType.THIRD_PERSON_BACK);
			} else if (line.matches("scroll -?\\d+(\\.\\d+)?")) {
				System.out.println("scroll canceled=" + NeoForge.EVENT_BUS.post(new InputEvent.MouseScrollingEvent(Double.parseDouble(line.substring(7)))).isCanceled());
			} else if (line.matches("frame( [1-9]\\d{0,4})?")) {
				double fov = 0;
				for (int frames = line.length() > 5 ? Integer.parseInt(line.substring(6)) : 1; frames > 0; frames--) {
					Thread.sleep(16);
					fov = NeoForge.EVENT_BUS.post(new ViewportEvent.ComputeFov(70)).getFOV();
				}
				System.out.printf(Locale.ROOT, "fov=%.2f sensitivity=%.3f bob=%b distance=%.2f%n", fov,
						mc.options.sensitivity().get(), mc.options.bobView().get(), mc.player.getAttribute(Attributes.CAMERA_DISTANCE).getValue());
			} else {
				System.out.println("commands: key down|up, scroll N, camera first|third, frame [N]");
			}
		}
	}
}
