// Stand-in for Minecraft's BlockPos.
package net.minecraft;

public record class_2338(int x, int y, int z) {
	public class_238 box() {
		return new class_238(x, y, z, x + 1, y + 1, z + 1);
	}
}
