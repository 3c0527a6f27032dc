// Stand-in for Minecraft's Screen: lays out its widgets when opened and draws them.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_437 {
	public final List<class_339> children = new ArrayList<>();
	protected final class_2561 field_22785;
	protected class_310 field_22787;
	protected class_327 field_22793 = new class_327();
	public int field_22789;
	public int field_22790;

	protected class_437(class_2561 title) {
		field_22785 = title;
	}

	public void open(class_310 client, int width, int height) {
		field_22787 = client;
		field_22789 = width;
		field_22790 = height;
		// Minecraft also takes the text renderer from the client at this point; this stub keeps
		// its own.
		method_41843();
	}

	protected void method_25426() {
	}

	protected <T extends class_339> T method_37063(T child) {
		children.add(child);
		return child;
	}

	protected void method_41843() {
		children.clear();
		method_25426();
	}

	public void method_25419() {
		field_22787.method_1507(null);
	}

	public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
		children.forEach(child -> child.render(context));
	}

	public void method_25420(class_332 context, int mouseX, int mouseY, float delta) {
		context.method_25294(0, 0, field_22789, field_22790, 0xFF101010);
	}

	/** The first widget whose message holds this text. */
	public class_339 find(String text) {
		return children.stream().filter(child -> child.getMessage().string().contains(text)).findFirst().orElseThrow();
	}

	public void press(String text) {
		((class_4185) find(text)).press();
	}
}
