// Stand-in for Fabric Loader: reads fabric.mod.json from the classpath; the game folder is the
// working directory.
package net.fabricmc.loader.api;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

public class FabricLoader {
	private static final FabricLoader INSTANCE = new FabricLoader();

	private final JsonObject metadata;

	private FabricLoader() {
		try (Reader reader = new InputStreamReader(ClassLoader.getSystemResourceAsStream("fabric.mod.json"))) {
			metadata = JsonParser.parseReader(reader).getAsJsonObject();
		} catch (IOException exception) {
			throw new UncheckedIOException(exception);
		}
	}

	public static FabricLoader getInstance() {
		return INSTANCE;
	}

	public Path getConfigDir() {
		return Path.of("config");
	}

	/** Creates the classes that fabric.mod.json names for this entrypoint key. */
	public <T> List<T> getEntrypoints(String key, Class<T> type) {
		List<T> entrypoints = new ArrayList<>();
		try {
			// A key that fabric.mod.json lacks makes getAsJsonArray return null and this loop
			// throw, whereas Fabric Loader returns an empty list.
			for (JsonElement name : metadata().getAsJsonObject("entrypoints").getAsJsonArray(key)) {
				entrypoints.add(type.cast(Class.forName(name.getAsString()).getDeclaredConstructor().newInstance()));
			}
		} catch (ReflectiveOperationException exception) {
			throw new IllegalStateException("Cannot create entrypoint " + key, exception);
		}
		return entrypoints;
	}

	public JsonObject metadata() {
		return metadata;
	}
}
