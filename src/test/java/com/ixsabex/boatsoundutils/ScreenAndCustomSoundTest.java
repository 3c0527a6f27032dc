/*
 * Checks the custom sound folder and the mod's config screen with one client shared by all tests.
 * Before the first tick, two copies of the bundled vineboom sound wait in the custom folder, and
 * that tick sets up the custom sounds. Screen tests open the screen from the modmenu entrypoint
 * over a fixed parent and press controls by label. Config and folder state carry from test to
 * test, and the reload test deletes the file it adds.
 */
package com.ixsabex.boatsoundutils;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.Gson;
import com.ixsabex.boatsoundutils.client.config.BoatSoundConfig;
import com.terraformersmc.modmenu.api.ModMenuApi;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_357;
import net.minecraft.class_437;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class ScreenAndCustomSoundTest {
	private static final Path SOUNDS = Game.CONFIG.resolve("boatsoundutils/sounds");
	private static final Path PACK = Path.of("resourcepacks/boatsoundutils_custom");
	/**
	 * A fixed parent lets the Done test check with assertSame that this exact screen is restored.
	 */
	private static final class_437 PARENT = new class_437(class_2561.method_43470("Mods")) {
	};
	private static class_310 client;

	/** Two OGG files wait in the folder before the first tick; Minecraft refuses the upper-case name. */
	@BeforeAll
	static void startWithTwoOggFiles() throws IOException {
		Game.start();
		Files.createDirectories(SOUNDS);
		for (String name : List.of("horn.ogg", "Loud.ogg")) {
			// Files.copy fails on an existing target; Game.start has just deleted the config
			// folder, so both targets are new.
			Files.copy(ClassLoader.getSystemResourceAsStream("assets/boatsoundutils/sounds/vineboom.ogg"), SOUNDS.resolve(name));
		}
		client = Game.client();
		client.tick();
	}

	private static class_437 openScreen() {
		ModMenuApi modMenu = FabricLoader.getInstance().getEntrypoints("modmenu", ModMenuApi.class).get(0);
		client.method_1507(modMenu.getModConfigScreenFactory().create(PARENT));
		return client.currentScreen;
	}

	@Test
	void firstTickServesValidOggFilesAsCustomSounds() throws IOException {
		// Built-in sounds come first and only horn is added; Loud.ogg was skipped for its
		// upper-case name.
		assertEquals(List.of("vineboom", "metal_pipe", "custom/horn"), BoatSoundConfig.get().availableSounds);
		// The event's sound is the mod-namespaced path that the copied horn.ogg below backs.
		assertTrue(Files.readString(PACK.resolve("assets/boatsoundutils/sounds.json")).contains("\"boatsoundutils:custom/horn\""));
		assertTrue(Files.exists(PACK.resolve("assets/boatsoundutils/sounds/custom/horn.ogg")));
		assertTrue(client.method_1520().enabled.contains("file/boatsoundutils_custom"));
		assertTrue(client.resourceReloads > 0);
	}

	@Test
	void screenControlsEditAndSaveTheConfigAndDoneReturnsToTheParent() throws IOException {
		class_437 screen = openScreen();
		screen.press("Block tap enabled");
		screen.press("metal_pipe");
		((class_357) screen.find("Base volume")).setValue(0.75);
		assertEquals("Base volume: 1.50", screen.find("Base volume").getMessage().string());
		// Read from disk before Done, so each control must save the file as soon as it changes.
		BoatSoundConfig saved = new Gson().fromJson(Files.readString(Game.CONFIG.resolve("boatsoundutils.json")), BoatSoundConfig.class);
		assertFalse(saved.tap.enabled);
		assertEquals("metal_pipe", saved.tap.sound);
		assertEquals(1.5F, saved.tap.baseVolume);

		screen.press("Help");
		class_332 context = new class_332();
		screen.method_25394(context, 0, 0, 0.0F);
		assertTrue(context.texts.contains("How to use custom sounds:"));

		// Changed in memory only, so finding 7 in the file afterwards proves Done saves the
		// config.
		BoatSoundConfig.get().entityBump.cooldownTicks = 7;
		screen.press("Done");
		assertSame(PARENT, client.currentScreen);
		assertTrue(Files.readString(Game.CONFIG.resolve("boatsoundutils.json")).contains("\"cooldownTicks\": 7"));
	}

	@Test
	void reloadButtonAddsNewFilesAndDropsRemovedOnes() throws IOException {
		class_437 screen = openScreen();
		// bell.ogg arrives after the screen is open, so its button can only come from the reload.
		Files.copy(SOUNDS.resolve("horn.ogg"), SOUNDS.resolve("bell.ogg"));
		screen.press("Reload custom OGG sounds");
		screen.press("custom/bell");
		assertEquals("custom/bell", BoatSoundConfig.get().tap.sound);

		Files.delete(SOUNDS.resolve("bell.ogg"));
		screen.press("Reload custom OGG sounds");
		assertEquals(List.of("vineboom", "metal_pipe", "custom/horn"), BoatSoundConfig.get().availableSounds);
		// With custom/bell gone, the tap sound that used it falls back to vineboom.
		assertEquals("vineboom", BoatSoundConfig.get().tap.sound);
		// The screen no longer offers any control for the removed sound.
		assertTrue(screen.children.stream().noneMatch(child -> child.getMessage().string().contains("custom/bell")));
		// The pack rebuild removes the copy of the deleted file.
		assertFalse(Files.exists(PACK.resolve("assets/boatsoundutils/sounds/custom/bell.ogg")));
	}
}
