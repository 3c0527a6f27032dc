// The stand-in host's start: does what Fabric Loader, Minecraft and Mod Menu would do, in a few
// steps, and prints what the mod did. Run it in a game folder (README).
package example;

import com.terraformersmc.modmenu.api.ModMenuApi;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_10255;
import net.minecraft.class_1313;
import net.minecraft.class_2338;
import net.minecraft.class_243;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_437;
import net.minecraft.class_638;
import net.minecraft.class_746;

public class BoatSoundUtilsExample {
	public static void main(String[] args) throws Exception {
		FabricLoader loader = FabricLoader.getInstance();
		loader.getEntrypoints("main", ModInitializer.class).forEach(ModInitializer::onInitialize);
		loader.getEntrypoints("client", ClientModInitializer.class).forEach(ClientModInitializer::onInitializeClient);

		// The player drops an OGG file into the custom sound folder before the game starts.
		Path sounds = loader.getConfigDir().resolve("boatsoundutils").resolve("sounds");
		Files.createDirectories(sounds);
		Files.copy(ClassLoader.getSystemResourceAsStream("assets/boatsoundutils/sounds/vineboom.ogg"), sounds.resolve("horn.ogg"), StandardCopyOption.REPLACE_EXISTING);

		class_310 client = new class_310();
		client.field_1687 = new class_638();
		client.field_1724 = new class_746(client.field_1687, 0.5, 64, 0.5);
		client.tick();

		// Mod Menu opens the config screen over a parent screen.
		class_437 parent = new class_437(class_2561.method_43470("Mods")) {
		};
		ModMenuApi modMenu = loader.getEntrypoints("modmenu", ModMenuApi.class).get(0);
		client.method_1507(modMenu.getModConfigScreenFactory().create(parent));
		class_437 screen = client.currentScreen;
		screen.press("custom/horn");
		screen.press("Boat Bump");
		screen.press("Speed pitch");
		class_332 context = new class_332();
		screen.method_25394(context, 0, 0, 0.0F);
		System.out.println("Screen shows: " + context.texts);
		screen.press("Done");
		System.out.println("Back at the parent screen: " + (client.currentScreen == parent));
		System.out.println("config/boatsoundutils.json:\n" + Files.readString(loader.getConfigDir().resolve("boatsoundutils.json")));

		// The player rides a boat eastward into a block, then into another boat.
		class_10255 boat = new class_10255(client.field_1687, 0.5, 64, 0.5);
		client.field_1724.startRiding(boat);
		client.field_1687.blocks.add(new class_2338(2, 64, 0));
		move(boat, new class_243(1.0, 0, 0));
		client.tick();
		for (int i = 0; i < 20; i++) {
			client.tick();
		}
		new class_10255(client.field_1687, 0.5, 64, -2.0);
		move(boat, new class_243(0, 0, -1.5));
		client.tick();
	}

	private static void move(class_10255 boat, class_243 velocity) {
		boat.setVelocity(velocity);
		boat.method_5784(class_1313.SELF, velocity);
	}
}
