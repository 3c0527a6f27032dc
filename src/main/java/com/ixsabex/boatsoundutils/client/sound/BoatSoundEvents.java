/*
 * Keeps a table from sound names to sound events: register adds the two built-in names through
 * class_2378.method_10230 and caches them, and get returns the cached entry.
 */
package com.ixsabex.boatsoundutils.client.sound;

import com.ixsabex.boatsoundutils.BoatSoundUtilsMod;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.class_2378;
import net.minecraft.class_2960;
import net.minecraft.class_3414;
import net.minecraft.class_7923;

public class BoatSoundEvents {

	private static final Map<String, class_3414> SOUNDS = new HashMap<>();

	public static void register() {
		register("vineboom");
		register("metal_pipe");
	}

	public static class_3414 get(String name) {
		// An unknown name gets an event built from the mod's identifier that is cached but never
		// passed to method_10230.
		return SOUNDS.computeIfAbsent(name, key -> class_3414.method_47908(class_2960.method_60655(BoatSoundUtilsMod.MOD_ID, key)));
	}

	private static void register(String name) {
		class_2960 id = class_2960.method_60655(BoatSoundUtilsMod.MOD_ID, name);
		class_3414 soundEvent = class_2378.method_10230(class_7923.field_41172, id, class_3414.method_47908(id));
		SOUNDS.put(name, soundEvent);
	}
}
