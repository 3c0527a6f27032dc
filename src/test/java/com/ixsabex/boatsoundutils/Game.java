/*
 * Prepares the tests' game folder and objects. start deletes the config and resourcepacks folders
 * under the working directory, then runs every main entrypoint before any client entrypoint, so
 * each call clears files left by earlier runs. client builds a client whose world holds a player
 * at (0.5, 64, 0.5). move sets a boat's velocity and moves the boat by that same vector.
 */
package com.ixsabex.boatsoundutils;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Comparator;
import java.util.stream.Stream;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_10255;
import net.minecraft.class_1313;
import net.minecraft.class_243;
import net.minecraft.class_310;
import net.minecraft.class_638;
import net.minecraft.class_746;

/** Does the stand-in host's part for the tests, in Surefire's game folder target/game. */
final class Game {
	static final Path CONFIG = FabricLoader.getInstance().getConfigDir();

	/** Empties the game folder, then runs the entrypoints as Fabric Loader does. */
	static void start() throws IOException {
		for (Path folder : new Path[] {CONFIG, Path.of("resourcepacks")}) {
			if (Files.exists(folder)) {
				try (Stream<Path> files = Files.walk(folder)) {
					// Reverse order deletes each file before its folder, since Files.delete
					// refuses non-empty directories.
					for (Path file : files.sorted(Comparator.reverseOrder()).toList()) {
						Files.delete(file);
					}
				}
			}
		}
		FabricLoader.getInstance().getEntrypoints("main", ModInitializer.class).forEach(ModInitializer::onInitialize);
		FabricLoader.getInstance().getEntrypoints("client", ClientModInitializer.class).forEach(ClientModInitializer::onInitializeClient);
	}

	static class_310 client() {
		class_310 client = new class_310();
		client.field_1687 = new class_638();
		client.field_1724 = new class_746(client.field_1687, 0.5, 64, 0.5);
		return client;
	}

	static void move(class_10255 boat, double x, double z) {
		boat.setVelocity(new class_243(x, 0, z));
		// Moves by the velocity just set, so the boat's stored velocity and its attempted move are
		// the same vector, though the move itself may be clipped.
		boat.method_5784(class_1313.SELF, boat.method_18798());
	}
}
