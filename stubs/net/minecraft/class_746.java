// Stand-in for Minecraft's ClientPlayerEntity.
package net.minecraft;

public class class_746 extends class_1297 {
	public class_746(class_1937 world, double x, double y, double z) {
		super(world, 0.6, 1.8, x, y, z);
	}
}
