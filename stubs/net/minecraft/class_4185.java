// Stand-in for Minecraft's ButtonWidget and its builder.
package net.minecraft;

public class class_4185 extends class_339 {
	private final class_4241 action;
	public final class_7919 tooltip;

	private class_4185(class_7840 builder) {
		super(builder.x, builder.y, builder.width, builder.height, builder.message);
		action = builder.action;
		tooltip = builder.tooltip;
	}

	public static class_7840 method_46430(class_2561 message, class_4241 action) {
		return new class_7840(message, action);
	}

	public void press() {
		// No active or visible check here; Minecraft ignores clicks on inactive buttons.
		action.onPress(this);
	}

	@FunctionalInterface
	public interface class_4241 {
		void onPress(class_4185 button);
	}

	public static class class_7840 {
		private final class_2561 message;
		private final class_4241 action;
		private int x;
		private int y;
		private int width = 150;
		private int height = 20;
		private class_7919 tooltip;

		private class_7840(class_2561 message, class_4241 action) {
			this.message = message;
			this.action = action;
		}

		public class_7840 method_46434(int x, int y, int width, int height) {
			this.x = x;
			this.y = y;
			this.width = width;
			this.height = height;
			return this;
		}

		public class_7840 method_46436(class_7919 tooltip) {
			this.tooltip = tooltip;
			return this;
		}

		public class_4185 method_46431() {
			return new class_4185(this);
		}
	}
}
