// Stand-in for Minecraft's ResourcePackManager: lists the folder packs of the resource-pack folder.
package net.minecraft;

import java.io.File;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class class_3283 {
	private final Path folder;
	private List<String> available = List.of();
	public final Set<String> enabled = new HashSet<>();

	public class_3283(Path folder) {
		this.folder = folder;
	}

	public void method_14445() {
		// Only folders here, unlike Minecraft, which also lists zip packs and built-in ones.
		File[] packs = folder.toFile().listFiles(File::isDirectory);
		available = packs == null ? List.of() : Arrays.stream(packs).map(pack -> "file/" + pack.getName()).toList();
	}

	public boolean method_49427(String name) {
		if (!available.contains(name)) {
			return false;
		}
		enabled.add(name);
		return true;
	}
}
