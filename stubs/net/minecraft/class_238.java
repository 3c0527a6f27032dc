// Stand-in for Minecraft's Box: an axis-aligned box, axes 0, 1 and 2 being x, y and z.
package net.minecraft;

public class class_238 {
	private final double[] min;
	private final double[] max;

	public class_238(double minX, double minY, double minZ, double maxX, double maxY, double maxZ) {
		min = new double[] {minX, minY, minZ};
		max = new double[] {maxX, maxY, maxZ};
	}

	public class_238 method_1014(double value) {
		return new class_238(min[0] - value, min[1] - value, min[2] - value, max[0] + value, max[1] + value, max[2] + value);
	}

	public boolean intersects(class_238 other) {
		return overlaps(other, -1);
	}

	/** Shortens a move of this box along one axis so that it stops at the other box. */
	public double clip(int axis, class_238 other, double distance) {
		if (!overlaps(other, axis)) {
			return distance;
		}
		if (distance > 0 && other.min[axis] >= max[axis]) {
			return Math.min(distance, other.min[axis] - max[axis]);
		}
		if (distance < 0 && other.max[axis] <= min[axis]) {
			return Math.max(distance, other.max[axis] - min[axis]);
		}
		return distance;
	}

	private boolean overlaps(class_238 other, int skippedAxis) {
		for (int axis = 0; axis < 3; axis++) {
			if (axis != skippedAxis && (other.max[axis] <= min[axis] || other.min[axis] >= max[axis])) {
				return false;
			}
		}
		return true;
	}
}
