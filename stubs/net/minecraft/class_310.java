// Stand-in for Minecraft's MinecraftClient: the game folder is the working directory; each tick
// advances the world and fires Fabric API's END_CLIENT_TICK.
package net.minecraft;

import java.nio.file.Path;
import java.util.concurrent.CompletableFuture;

import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;

public class class_310 {
	private static class_310 instance;

	public class_746 field_1724;
	public class_638 field_1687;
	public class_437 currentScreen;
	public int resourceReloads;
	private final class_1144 soundManager = new class_1144();
	private final class_3283 resourcePacks = new class_3283(method_1479());

	public class_310() {
		instance = this;
	}

	public static class_310 method_1551() {
		return instance;
	}

	public void tick() {
		if (field_1687 != null) {
			field_1687.tick();
		}
		ClientTickEvents.END_CLIENT_TICK.invoker().onEndTick(this);
	}

	public class_1144 method_1483() {
		return soundManager;
	}

	public void method_1507(class_437 screen) {
		currentScreen = screen;
		if (screen != null) {
			// Fixed size here, not Minecraft's scaled window size.
			screen.open(this, 640, 360);
		}
	}

	public Path method_1479() {
		return Path.of("resourcepacks");
	}

	public class_3283 method_1520() {
		return resourcePacks;
	}

	public CompletableFuture<Void> method_1521() {
		resourceReloads++;
		// Done at once; Minecraft completes it only after the reload.
		return CompletableFuture.completedFuture(null);
	}
}
