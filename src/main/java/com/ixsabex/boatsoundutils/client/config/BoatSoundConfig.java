/*
 * Holds the mod's settings as one static instance, read from and written to boatsoundutils.json in
 * the Fabric config directory with Gson. load replaces the instance, cleans it and writes it back,
 * so the file is rewritten with the cleaned values; save also cleans before each write. sanitize
 * rebuilds the sound list with the two built-in names first and distinct custom/ entries after
 * them. Each ActionSound then falls back to its own default sound if its name is not in that list,
 * and has its numbers clamped.
 */
package com.ixsabex.boatsoundutils.client.config;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.ixsabex.boatsoundutils.BoatSoundUtilsMod;

import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import net.fabricmc.loader.api.FabricLoader;

public class BoatSoundConfig {
	private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
	private static final Path PATH = FabricLoader.getInstance().getConfigDir().resolve("boatsoundutils.json");
	private static final int CURRENT_CONFIG_VERSION = 3;

	/**
	 * Starts as defaults, so get() returns a usable object even before load runs.
	 */
	private static BoatSoundConfig instance = defaults();

	public int configVersion = CURRENT_CONFIG_VERSION;
	public List<String> availableSounds = new ArrayList<>(List.of("vineboom", "metal_pipe"));
	public ActionSound tap = new ActionSound("vineboom", true, 0.5F, true, true, 20, 2.0F);
	public ActionSound entityBump = new ActionSound("metal_pipe", true, 0.5F, true, true, 20, 2.0F);

	public static BoatSoundConfig get() {
		return instance;
	}

	public static void load() {
		if (!Files.exists(PATH)) {
			instance = defaults();
			save();
			return;
		}

		try (Reader reader = Files.newBufferedReader(PATH)) {
			BoatSoundConfig loaded = GSON.fromJson(reader, BoatSoundConfig.class);
			// Gson returns null for an empty file, and defaults cover that case. The instance is
			// assigned before sanitize because ActionSound.sanitize checks names against
			// get().availableSounds.
			instance = loaded == null ? defaults() : loaded;
			instance.sanitize();
			save();
		} catch (IOException | RuntimeException exception) {
			BoatSoundUtilsMod.LOGGER.warn("Failed to load BoatSoundUtils config, using defaults.", exception);
			instance = defaults();
		}
	}

	public static void save() {
		instance.sanitize();
		try {
			Files.createDirectories(PATH.getParent());
			try (Writer writer = Files.newBufferedWriter(PATH)) {
				GSON.toJson(instance, writer);
			}
		} catch (IOException exception) {
			BoatSoundUtilsMod.LOGGER.warn("Failed to save BoatSoundUtils config.", exception);
		}
	}

	public static BoatSoundConfig defaults() {
		return new BoatSoundConfig();
	}

	public void sanitize() {
		if (availableSounds == null) {
			availableSounds = new ArrayList<>();
		}

		// Built-in sounds always come first; only custom entries are kept from the stored list
		List<String> customSounds = availableSounds.stream()
			.filter(sound -> sound.startsWith("custom/"))
			.distinct()
			.toList();
		// Example: a stored list [metal_pipe, custom/a, custom/a, other] becomes [vineboom,
		// metal_pipe, custom/a].
		availableSounds = new ArrayList<>(List.of("vineboom", "metal_pipe"));
		availableSounds.addAll(customSounds);

		// An explicit null in the file gets the same values as the field initializers.
		tap = tap == null ? new ActionSound("vineboom", true, 0.5F, true, true, 20, 2.0F) : tap;
		entityBump = entityBump == null
			? new ActionSound("metal_pipe", true, 0.5F, true, true, 20, 2.0F)
			: entityBump;
		tap.sanitize("vineboom");
		entityBump.sanitize("metal_pipe");
		// Any stored version is overwritten with the current one; sanitize does no per-version
		// conversion.
		configVersion = CURRENT_CONFIG_VERSION;
	}

	/**
	 * Unlike sanitize, this keeps names without the custom/ prefix, removes duplicates and does
	 * not save. The action checks read get(), so this must be called on the current instance.
	 */
	public void setCustomSounds(List<String> customSounds) {
		availableSounds = new ArrayList<>(List.of("vineboom", "metal_pipe"));
		availableSounds.addAll(customSounds.stream().distinct().toList());
		tap.sanitize("vineboom");
		entityBump.sanitize("metal_pipe");
	}

	public static class ActionSound {
		public String sound;
		public boolean enabled;
		public float baseVolume;
		public boolean speedVolume;
		public boolean speedPitch;
		public int cooldownTicks;
		public float minimumSpeedBlocksPerSecond;

		public ActionSound(
			String sound,
			boolean enabled,
			float baseVolume,
			boolean speedVolume,
			boolean speedPitch,
			int cooldownTicks,
			float minimumSpeedBlocksPerSecond
		) {
			this.sound = sound;
			this.enabled = enabled;
			this.baseVolume = baseVolume;
			this.speedVolume = speedVolume;
			this.speedPitch = speedPitch;
			this.cooldownTicks = cooldownTicks;
			this.minimumSpeedBlocksPerSecond = minimumSpeedBlocksPerSecond;
		}

		/**
		 * The list is read from get(), not from the config that owns this action, so that config
		 * must already be the current instance. Example: baseVolume 2.5 becomes 2.0, and
		 * cooldownTicks -3 becomes 0.
		 */
		void sanitize(String fallbackSound) {
			if (!BoatSoundConfig.get().availableSounds.contains(sound)) {
				sound = fallbackSound;
			}

			baseVolume = BoatSoundConfig.clamp(baseVolume, 0.0F, 2.0F);
			cooldownTicks = Math.max(0, cooldownTicks);
			minimumSpeedBlocksPerSecond = Math.max(0.0F, minimumSpeedBlocksPerSecond);
		}
	}

	/**
	 * Example: clamp(2.5, 0, 2) gives 2.0 and clamp(-1, 0, 2) gives 0.
	 */
	public static float clamp(float value, float min, float max) {
		return Math.max(min, Math.min(max, value));
	}
}
