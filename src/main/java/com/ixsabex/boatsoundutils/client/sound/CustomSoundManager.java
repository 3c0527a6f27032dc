/*
 * Turns .ogg files dropped into config/boatsoundutils/sounds into selectable sounds named
 * "custom/<name>". reload lists and filters the folder, writes those names into the shared
 * BoatSoundConfig and saves it, rebuilds a folder resource pack that declares each file as a sound
 * event of the mod, and only then enables that pack and asks the client to reload resources.
 * initialize creates the folder before its first reload. If creating the folder fails, that is
 * only logged; reload then finds no directory and publishes an empty custom list.
 */
package com.ixsabex.boatsoundutils.client.sound;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.ixsabex.boatsoundutils.BoatSoundUtilsMod;
import com.ixsabex.boatsoundutils.client.config.BoatSoundConfig;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;
import java.util.stream.Stream;

import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_310;
import net.minecraft.class_3283;

public class CustomSoundManager {
	private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
	private static final Path SOUNDS_DIR = FabricLoader.getInstance().getConfigDir().resolve("boatsoundutils").resolve("sounds");
	private static final String PACK_NAME = "boatsoundutils_custom";
	// The characters Minecraft accepts in an identifier's path.
	private static final Pattern VALID_NAME = Pattern.compile("[a-z0-9_.-]+");
	// Resource-pack format of Minecraft 1.21.11.
	private static final int PACK_FORMAT = 75;

	public static void initialize(class_310 client) {
		try {
			Files.createDirectories(SOUNDS_DIR);
		} catch (IOException exception) {
			BoatSoundUtilsMod.LOGGER.warn("Failed to create the BoatSoundUtils custom sound folder.", exception);
		}
		reload(client);
	}

	/**
	 * Turns every valid .ogg file of the folder into a "custom/name" sound, served to the game by a
	 * generated folder resource pack.
	 */
	public static void reload(class_310 client) {
		// Keeps insertion order, so the custom list and sounds.json follow the sorted file order,
		// e.g. bell before horn.
		Map<String, Path> files = new LinkedHashMap<>();
		try {
			if (Files.isDirectory(SOUNDS_DIR)) {
				try (Stream<Path> listed = Files.list(SOUNDS_DIR)) {
					// The suffix test is case-sensitive, so "horn.OGG" is ignored without a
					// warning; sorted() compares full paths, which within one folder gives
					// file-name order.
					for (Path file : listed.filter(path -> path.getFileName().toString().endsWith(".ogg")).sorted().toList()) {
						String fileName = file.getFileName().toString();
						// Strips the four-character suffix: "horn.ogg" gives "horn". A file named
						// just ".ogg" gives an empty name, which the pattern rejects because it
						// needs at least one character.
						String name = fileName.substring(0, fileName.length() - ".ogg".length());
						// An upper-case name such as "Loud" fails here and is logged and skipped,
						// so it never reaches the config or the pack.
						if (VALID_NAME.matcher(name).matches()) {
							files.put(name, file);
						} else {
							BoatSoundUtilsMod.LOGGER.warn("Skipping custom sound {}: use only a-z, 0-9, _, - and . in its name.", fileName);
						}
					}
				}
			}

			// Replaces the config's custom entries as a whole, so a file removed from the folder
			// also disappears from the choices; the config is saved before the pack is written.
			BoatSoundConfig.get().setCustomSounds(files.keySet().stream().map(name -> "custom/" + name).toList());
			BoatSoundConfig.save();
			writePack(client.method_1479().resolve(PACK_NAME), files);
		} catch (IOException exception) {
			BoatSoundUtilsMod.LOGGER.warn("Failed to load BoatSoundUtils custom sounds.", exception);
			// An IOException from listing or writing the pack ends the call here, before the pack
			// is enabled or resources reload.
			return;
		}

		// These calls run only once the pack folder is complete, so the reload reads the new
		// sounds.json and copied files.
		class_3283 resourcePacks = client.method_1520();
		resourcePacks.method_14445();
		resourcePacks.method_49427("file/" + PACK_NAME);
		client.method_1521();
	}

	private static void writePack(Path pack, Map<String, Path> files) throws IOException {
		// The pack is rebuilt from scratch, so sounds removed from the folder do not stay.
		if (Files.exists(pack)) {
			try (Stream<Path> old = Files.walk(pack)) {
				// Reverse path order puts every entry before its parent directory, so contents are
				// deleted before their folder; Files.delete fails on a non-empty directory.
				for (Path path : old.sorted(Comparator.reverseOrder()).toList()) {
					Files.delete(path);
				}
			}
		}

		Path sounds = pack.resolve("assets").resolve(BoatSoundUtilsMod.MOD_ID);
		// createDirectories also recreates the pack and assets/boatsoundutils folders that the
		// wipe above removed.
		Path custom = Files.createDirectories(sounds.resolve("sounds").resolve("custom"));
		Map<String, Object> events = new LinkedHashMap<>();
		for (Map.Entry<String, Path> file : files.entrySet()) {
			// Each event id matches the file's path: "horn" gives event "custom/horn" whose one
			// sound "boatsoundutils:custom/horn" points at
			// assets/boatsoundutils/sounds/custom/horn.ogg.
			events.put("custom/" + file.getKey(), Map.of("sounds", List.of(BoatSoundUtilsMod.MOD_ID + ":custom/" + file.getKey())));
			// Files.copy without options fails if the target exists; the wipe above keeps this
			// folder empty on each rebuild.
			Files.copy(file.getValue(), custom.resolve(file.getKey() + ".ogg"));
		}
		// With no valid files this writes an empty JSON object.
		Files.writeString(sounds.resolve("sounds.json"), GSON.toJson(events));
		// min_format and max_format are equal, so the pack declares exactly one format.
		Files.writeString(pack.resolve("pack.mcmeta"), GSON.toJson(Map.of("pack", Map.of(
			"description", "BoatSoundUtils custom sounds",
			"min_format", PACK_FORMAT,
			"max_format", PACK_FORMAT
		))));
	}
}
