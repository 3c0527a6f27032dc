// Stand-in for Minecraft's SliderWidget: its value runs from 0 to 1.
package net.minecraft;

public abstract class class_357 extends class_339 {
	protected double field_22753;

	public class_357(int x, int y, int width, int height, class_2561 message, double value) {
		super(x, y, width, height, message);
		field_22753 = value;
	}

	protected abstract void method_25346();

	protected abstract void method_25344();

	/** What dragging the slider does. */
	public void setValue(double value) {
		field_22753 = Math.max(0.0, Math.min(1.0, value));
		method_25346();
		method_25344();
	}
}
