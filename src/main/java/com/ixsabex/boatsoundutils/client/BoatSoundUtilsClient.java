/*
 * Client entry point: the config is loaded once when the client starts, and then a handler is
 * hooked onto each end-of-client-tick event. The handler calls CustomSoundManager.initialize on
 * its first run only, then passes every tick to one BoatSoundController that lives as long as this
 * object.
 */
package com.ixsabex.boatsoundutils.client;

import com.ixsabex.boatsoundutils.client.config.BoatSoundConfig;
import com.ixsabex.boatsoundutils.client.sound.BoatSoundController;
import com.ixsabex.boatsoundutils.client.sound.CustomSoundManager;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.minecraft.class_310;

public class BoatSoundUtilsClient implements ClientModInitializer {
	private final BoatSoundController controller = new BoatSoundController();
	private boolean customSoundsInitialized;

	@Override
	public void onInitializeClient() {
		BoatSoundConfig.load();
		ClientTickEvents.END_CLIENT_TICK.register(this::tick);
	}

	private void tick(class_310 client) {
		// Custom sounds are set up lazily on the first client tick
		if (!customSoundsInitialized) {
			// The flag is set before initialize runs, so if initialize throws, later ticks do not
			// retry it.
			customSoundsInitialized = true;
			CustomSoundManager.initialize(client);
		}

		controller.tick(client);
	}
}
