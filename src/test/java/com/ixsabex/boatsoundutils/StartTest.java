/*
 * Checks the mod's start-up: the main entrypoint registers both bundled sounds, and the client
 * entrypoint writes a default config, repairs a bad one, leaves an unreadable one untouched and
 * registers the end-of-tick handler. Each test calls Game.start, which deletes the config folder
 * first.
 */
package com.ixsabex.boatsoundutils;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.GsonBuilder;
import com.ixsabex.boatsoundutils.client.BoatSoundUtilsClient;
import com.ixsabex.boatsoundutils.client.config.BoatSoundConfig;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import net.minecraft.class_7923;

import org.junit.jupiter.api.Test;

class StartTest {
	private static final Path FILE = Game.CONFIG.resolve("boatsoundutils.json");

	@Test
	void modInitRegistersBothSounds() throws IOException {
		Game.start();
		// Registry order is vineboom before metal_pipe.
		assertEquals("[boatsoundutils:vineboom, boatsoundutils:metal_pipe]", class_7923.field_41172.entries.keySet().toString());
	}

	@Test
	void clientInitWritesSanitizesOrLeavesTheConfigAndRegistersTheTick() throws IOException {
		Game.start();
		assertEquals(new GsonBuilder().setPrettyPrinting().create().toJson(BoatSoundConfig.defaults()), Files.readString(FILE));

		// Repairing this file: "x" is dropped and the duplicate custom/a kept once after the
		// built-ins, the unknown tap sound becomes vineboom, baseVolume 9 is clamped to 2.0,
		// cooldownTicks -4 to 0, and the missing entityBump gets metal_pipe.
		Files.writeString(FILE, "{\"availableSounds\": [\"x\", \"custom/a\", \"custom/a\"], \"tap\": {\"sound\": \"x\", \"baseVolume\": 9, \"cooldownTicks\": -4}}");
		new BoatSoundUtilsClient().onInitializeClient();
		BoatSoundConfig config = BoatSoundConfig.get();
		assertEquals(List.of("vineboom", "metal_pipe", "custom/a"), config.availableSounds);
		assertEquals("vineboom", config.tap.sound);
		assertEquals(2.0F, config.tap.baseVolume);
		assertEquals(0, config.tap.cooldownTicks);
		assertEquals("metal_pipe", config.entityBump.sound);
		// The repaired values are written back to the file.
		assertTrue(Files.readString(FILE).contains("\"cooldownTicks\": 0"));

		Files.writeString(FILE, "{ not json");
		new BoatSoundUtilsClient().onInitializeClient();
		// Unparsable JSON stays as it is on disk while the loaded config falls back to the
		// built-in list.
		assertEquals("{ not json", Files.readString(FILE));
		assertEquals(List.of("vineboom", "metal_pipe"), BoatSoundConfig.get().availableSounds);

		// The end-of-tick handler sets up the custom sound folder on the first tick.
		Game.client().tick();
		assertTrue(Files.isDirectory(Game.CONFIG.resolve("boatsoundutils/sounds")));
	}
}
