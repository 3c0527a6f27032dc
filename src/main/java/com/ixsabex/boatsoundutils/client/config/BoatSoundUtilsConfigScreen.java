/*
 * Builds a settings screen with three tabs. The first two edit the tap and entityBump ActionSound
 * of the current BoatSoundConfig instance, and the third shows usage text. method_25426 empties
 * the label list, then adds the tab buttons, the controls for the chosen tab, a button that calls
 * CustomSoundManager.reload, and a Done button. method_25394 draws the panel, the title, the
 * collected labels and either the help text or a folder hint. Each control writes straight into
 * the ActionSound through getter and setter lambdas and calls BoatSoundConfig.save, so changes are
 * written as they happen and once more in method_25419.
 */
package com.ixsabex.boatsoundutils.client.config;

import com.ixsabex.boatsoundutils.client.sound.CustomSoundManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;
import java.util.function.DoubleConsumer;
import java.util.function.DoubleSupplier;
import java.util.function.Supplier;

import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_357;
import net.minecraft.class_4185;
import net.minecraft.class_437;
import net.minecraft.class_7919;

public class BoatSoundUtilsConfigScreen extends class_437 {
	/**
	 * An entry's index is its page value: 0 and 1 get action controls, and 2 shows the help text.
	 */
	private static final List<String> PAGES = List.of("Block Tap", "Boat Bump", "Help");

	private final class_437 parent;
	/**
	 * Changed only by the tab buttons, so it keeps its value each time method_25426 runs again.
	 */
	private int page;

	public BoatSoundUtilsConfigScreen(class_437 parent) {
		super(class_2561.method_43470("BoatSoundUtils"));
		this.parent = parent;
	}

	@Override
	protected void method_25426() {
		// Labels are collected while controls are added, so the list is emptied first; otherwise
		// each rerun of method_25426 would add duplicates.
		soundLabels.clear();
		int center = this.field_22789 / 2;
		int top = 68;
		int left = center - 180;
		int full = 360;
		// 360 / 3 gives 120-pixel tabs; each button is 118 wide, which leaves a 2-pixel gap.
		int tabWidth = full / PAGES.size();

		for (int i = 0; i < PAGES.size(); i++) {
			// Copied to an effectively final local so each lambda keeps its own tab index.
			int tab = i;
			class_2561 label = class_2561.method_43470((tab == page ? "> " : "") + PAGES.get(tab));
			this.method_37063(class_4185.method_46430(label, button -> {
				page = tab;
				this.method_41843();
			}).method_46434(left + tab * tabWidth, 30, tabWidth - 2, 20).method_46431());
		}

		// Page 2 adds no controls here; its text is drawn in method_25394.
		if (page == 0) {
			addActionControls(BoatSoundConfig.get().tap, "Block tap", left, top, full);
		} else if (page == 1) {
			addActionControls(BoatSoundConfig.get().entityBump, "Boat bump", left, top, full);
		}

		// Does nothing when field_22787 is null; after the reload it calls method_41843, as the
		// tab buttons do.
		this.method_37063(class_4185.method_46430(class_2561.method_43470("Reload custom OGG sounds"), button -> {
				if (this.field_22787 != null) {
					CustomSoundManager.reload(this.field_22787);
					this.method_41843();
				}
			})
			.method_46434(left, this.field_22790 - 54, full, 20)
			.method_46431());
		this.method_37063(class_4185.method_46430(class_2561.method_43470("Done"), button -> this.method_25419())
			.method_46434(center - 75, this.field_22790 - 28, 150, 20)
			.method_46431());
	}

	/**
	 * Places controls top to bottom from y, stepping by a 20-pixel control plus a gap. The sound
	 * list returns its own end position because its height depends on how many sounds exist.
	 */
	private void addActionControls(BoatSoundConfig.ActionSound action, String label, int left, int y, int full) {
		addToggle(left, y, full, label + " enabled", () -> action.enabled, value -> action.enabled = value);
		y += 24;

		y = addSoundList(left, y, full, label + " sound", () -> action.sound, value -> action.sound = value);
		y += 4;

		addToggle(left, y, full, "Speed volume", () -> action.speedVolume, value -> action.speedVolume = value,
			"Changes volume based on boat speed: slower hits are softer, faster hits are louder.");
		y += 24;

		addToggle(left, y, full, "Speed pitch", () -> action.speedPitch, value -> action.speedPitch = value,
			"Changes pitch based on boat speed: slower hits are lower, faster hits are higher.");
		y += 28;

		addSlider(left, y, full, "Base volume", () -> action.baseVolume, value -> action.baseVolume = (float) value, 0.0, 2.0, 2);
		y += 28;

		// The slider gives a double that is rounded to whole ticks; for example, 19.6 becomes 20.
		addSlider(left, y, full, "Cooldown ticks", () -> action.cooldownTicks, value -> action.cooldownTicks = (int) Math.round(value), 0.0, 100.0, 0);
		y += 28;

		addSlider(left, y, full, "Min speed b/s", () -> action.minimumSpeedBlocksPerSecond, value -> action.minimumSpeedBlocksPerSecond = (float) value, 0.0, 20.0, 1);
	}

	private void addToggle(int x, int y, int width, String label, BooleanSupplier getter, Consumer<Boolean> setter) {
		addToggle(x, y, width, label, getter, setter, null);
	}

	/**
	 * A click flips the value through the getter and setter, rebuilds the label from the new value
	 * and saves at once.
	 */
	private void addToggle(int x, int y, int width, String label, BooleanSupplier getter, Consumer<Boolean> setter, String tooltip) {
		class_4185.class_7840 builder = class_4185.method_46430(toggleMessage(label, getter.getAsBoolean()), button -> {
				setter.accept(!getter.getAsBoolean());
				button.method_25355(toggleMessage(label, getter.getAsBoolean()));
				save();
			})
			.method_46434(x, y, width, 20);
		if (tooltip != null) {
			builder.method_46436(class_7919.method_47407(class_2561.method_43470(tooltip)));
		}
		this.method_37063(builder.method_46431());
	}

	private int addSoundList(int x, int y, int width, String label, Supplier<String> getter, Consumer<String> setter) {
		List<String> sounds = BoatSoundConfig.get().availableSounds;
		// With the 360-pixel width this is max(92, 352 / 3) = 117, so three buttons fit in a row:
		// the third ends at x + 359, and the fourth would end at x + 480, so it wraps.
		int buttonWidth = Math.max(92, (width - 8) / 3);
		int rowX = x;
		int rowY = y + 14;

		for (String sound : sounds) {
			// Wrap to the next row when the button would overflow the panel width
			if (rowX + buttonWidth > x + width) {
				rowX = x;
				rowY += 22;
			}

			// A button is marked as selected when its name equals the current getter value; a
			// click stores that name, saves and calls method_41843.
			this.method_37063(class_4185.method_46430(soundButtonMessage(sound, sound.equals(getter.get())), button -> {
					setter.accept(sound);
					save();
					this.method_41843();
				})
				.method_46434(rowX, rowY, buttonWidth, 20)
				.method_46431());

			rowX += buttonWidth + 4;
		}

		// The label sits at y, 14 pixels above the first row of buttons, and is drawn later by
		// method_25394.
		soundLabels.add(new Label(label + ": " + getter.get(), x, y));
		// Returns the y just below the last row; a single row gives y + 36.
		return rowY + 22;
	}

	private void addSlider(int x, int y, int width, String label, DoubleSupplier getter, DoubleConsumer setter, double min, double max, int decimals) {
		// Slider position is normalized to 0..1
		double value = (getter.getAsDouble() - min) / (max - min);
		this.method_37063(new ConfigSlider(x, y, width, 20, label, value, min, max, decimals, setter));
	}

	private void save() {
		BoatSoundConfig.save();
	}

	@Override
	public void method_25419() {
		// The save runs even when field_22787 is null and the parent is not passed on.
		save();
		if (this.field_22787 != null) {
			this.field_22787.method_1507(parent);
		}
	}

	@Override
	public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
		this.method_25420(context, mouseX, mouseY, delta);
		// The panel is 376 wide, 8 pixels wider on each side than the 360-pixel controls.
		int panelLeft = this.field_22789 / 2 - 188;
		int panelRight = this.field_22789 / 2 + 188;
		context.method_25294(panelLeft, 24, panelRight, this.field_22790 - 34, 0x88000000);
		context.method_25294(panelLeft, 24, panelRight, 25, 0xFF5FA8D3);
		context.method_25294(panelLeft, this.field_22790 - 35, panelRight, this.field_22790 - 34, 0xFF5FA8D3);
		context.method_27534(this.field_22793, this.field_22785, this.field_22789 / 2, 12, 0xFFFFFF);
		context.method_27534(this.field_22793, class_2561.method_43470(PAGES.get(page) + " Settings"), this.field_22789 / 2, 54, 0xA7D8F5);

		for (Label label : soundLabels) {
			context.method_27535(this.field_22793, class_2561.method_43470(label.text()), label.x(), label.y(), 0xE8E8E8);
		}

		// The folder hint is drawn on both action tabs, and the help text replaces it on page 2.
		if (page == 2) {
			renderHelp(context, panelLeft + 18, 72);
		} else {
			context.method_27534(
				this.field_22793,
				class_2561.method_43470("Custom OGG folder: config/boatsoundutils/sounds"),
				this.field_22789 / 2,
				this.field_22790 - 68,
				0xD8D8D8
			);
		}
		super.method_25394(context, mouseX, mouseY, delta);
	}

	private void renderHelp(class_332 context, int x, int y) {
		String[] lines = {
			"How to use custom sounds:",
			"1. Convert your sound to .ogg first.",
			"2. Put the .ogg file in config/boatsoundutils/sounds/",
			"3. Open this screen and press Reload custom OGG sounds.",
			"4. Go to Block Tap or Boat Bump.",
			"5. Click the sound button until custom/file_name appears.",
			"6. Press Done.",
			"",
			"MP3 files are not loaded directly.",
			"Use OGG so Minecraft can apply pitch and volume scaling.",
			"If you have an MP3, convert it with a site such as:",
			"https://convertio.co/it/mp3-ogg/"
		};

		for (String line : lines) {
			// Each line is placed 12 pixels below the previous one, so blank lines still take up a
			// row.
			context.method_27535(this.field_22793, class_2561.method_43470(line), x, y, line.isBlank() ? 0xFFFFFF : 0xE8E8E8);
			y += 12;
		}
	}

	private static class_2561 toggleMessage(String label, boolean value) {
		return class_2561.method_43470(label + ": " + (value ? "On" : "Off"));
	}

	private static class_2561 soundMessage(String label, String sound) {
		return class_2561.method_43470(label + ": " + sound);
	}

	private static class_2561 soundButtonMessage(String sound, boolean selected) {
		return class_2561.method_43470((selected ? "> " : "") + sound);
	}

	private final List<Label> soundLabels = new ArrayList<>();

	/**
	 * Holds the text as it was when method_25426 ran, so a label changes only after the screen's
	 * widgets are rebuilt.
	 */
	private record Label(String text, int x, int y) {
	}

	/**
	 * Maps its 0..1 position onto the setting's min..max range; for example, a cooldown range of
	 * 0..100 at position 0.2 shows and stores 20.
	 */
	private static class ConfigSlider extends class_357 {
		private final String label;
		private final double min;
		private final double max;
		private final int decimals;
		private final DoubleConsumer setter;

		ConfigSlider(int x, int y, int width, int height, String label, double value, double min, double max, int decimals, DoubleConsumer setter) {
			// The starting position is clamped because stored values can lie outside the slider
			// range; for example, a cooldown of 150 would give 1.5.
			super(x, y, width, height, class_2561.method_43473(), BoatSoundConfig.clamp((float) value, 0.0F, 1.0F));
			this.label = label;
			this.min = min;
			this.max = max;
			this.decimals = decimals;
			this.setter = setter;
			// Called here so the message shows the value before the slider is first moved.
			this.method_25346();
		}

		@Override
		protected void method_25346() {
			double actual = min + this.field_22753 * (max - min);
			// A decimals value of 2 gives %.2f, so 0.5 shows as 0.50; Locale.ROOT keeps a dot as
			// the decimal separator.
			String format = decimals == 0 ? "%.0f" : "%." + decimals + "f";
			this.method_25355(class_2561.method_43470(label + ": " + String.format(Locale.ROOT, format, actual)));
		}

		@Override
		protected void method_25344() {
			double actual = min + this.field_22753 * (max - min);
			// Each call writes the whole config file again.
			setter.accept(actual);
			BoatSoundConfig.save();
		}
	}
}
