// Stand-in for Minecraft's SoundManager: prints and keeps each sound played instead of playing it.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class class_1144 {
	public final List<class_1109> played = new ArrayList<>();

	public void method_4873(class_1113 sound) {
		class_1109 played = (class_1109) sound;
		this.played.add(played);
		System.out.printf(Locale.ROOT, "Sound %s volume %.3f pitch %.3f at %s%n", played.sound().id(), played.volume(), played.pitch(), played.pos());
	}
}
