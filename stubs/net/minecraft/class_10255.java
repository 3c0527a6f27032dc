// Stand-in for Minecraft's AbstractBoatEntity.
package net.minecraft;

/**
 * Concrete here, while Minecraft's AbstractBoatEntity is abstract.
 */
public class class_10255 extends class_1297 {
	public class_10255(class_1937 world, double x, double y, double z) {
		super(world, 1.375, 0.5625, x, y, z);
	}
}
