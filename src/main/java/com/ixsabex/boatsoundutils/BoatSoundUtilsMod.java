/*
 * Common entry point: on initialization it calls BoatSoundEvents.register() and then logs through
 * the shared logger, which is named after MOD_ID.
 */
package com.ixsabex.boatsoundutils;

import com.ixsabex.boatsoundutils.client.sound.BoatSoundEvents;

import net.fabricmc.api.ModInitializer;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class BoatSoundUtilsMod implements ModInitializer {
	public static final String MOD_ID = "boatsoundutils";
	public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);

	@Override
	public void onInitialize() {
		BoatSoundEvents.register();
		LOGGER.info("BoatSoundUtils loaded.");
	}
}
