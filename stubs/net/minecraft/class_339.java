// Stand-in for Minecraft's ClickableWidget.
package net.minecraft;

public abstract class class_339 {
	protected final int x;
	protected final int y;
	protected final int width;
	protected final int height;
	private class_2561 message;

	protected class_339(int x, int y, int width, int height, class_2561 message) {
		this.x = x;
		this.y = y;
		this.width = width;
		this.height = height;
		this.message = message;
	}

	public void method_25355(class_2561 message) {
		this.message = message;
	}

	public class_2561 getMessage() {
		return message;
	}

	/**
	 * Only records the message text, unlike Minecraft's widget, which draws itself and skips
	 * hidden ones.
	 */
	void render(class_332 context) {
		context.method_27534(null, message, x + width / 2, y + (height - 8) / 2, 0xFFFFFF);
	}
}
