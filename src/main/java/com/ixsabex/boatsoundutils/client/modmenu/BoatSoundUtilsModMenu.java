/*
 * Supplies Mod Menu with a factory for the mod's configuration screen, using the
 * BoatSoundUtilsConfigScreen constructor as that factory.
 */
package com.ixsabex.boatsoundutils.client.modmenu;

import com.ixsabex.boatsoundutils.client.config.BoatSoundUtilsConfigScreen;
import com.terraformersmc.modmenu.api.ConfigScreenFactory;
import com.terraformersmc.modmenu.api.ModMenuApi;

public class BoatSoundUtilsModMenu implements ModMenuApi {
	@Override
	public ConfigScreenFactory<?> getModConfigScreenFactory() {
		return BoatSoundUtilsConfigScreen::new;
	}
}
