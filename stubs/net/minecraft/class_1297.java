// Stand-in for Minecraft's Entity: a box moved through its world, clipped on x and z by solid
// blocks and boats.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_1297 {
	private static int nextId;

	private final int id = nextId++;
	private final class_1937 world;
	private final double width;
	private final double height;
	private final List<class_1297> passengers = new ArrayList<>();
	private class_243 position;
	private class_243 velocity = class_243.field_1353;
	private class_1297 vehicle;
	public boolean field_5976;
	public boolean alive = true;
	public boolean spectator;

	public class_1297(class_1937 world, double width, double height, double x, double y, double z) {
		this.world = world;
		this.width = width;
		this.height = height;
		position = new class_243(x, y, z);
		world.entities.add(this);
	}

	/**
	 * Only x and z are clipped, and only against blocks and boats, while Minecraft's move clips
	 * all three axes against every collision shape.
	 */
	public void method_5784(class_1313 movementType, class_243 movement) {
		List<class_238> obstacles = new ArrayList<>();
		world.blocks.forEach(block -> obstacles.add(block.box()));
		world.method_8333(this, method_5829().method_1014(Math.abs(movement.field_1352) + Math.abs(movement.field_1350)), other -> other instanceof class_10255)
			.forEach(other -> obstacles.add(other.method_5829()));
		double x = clip(0, obstacles, movement.field_1352);
		position = position.add(x, movement.field_1351, 0.0);
		double z = clip(2, obstacles, movement.field_1350);
		position = position.add(0.0, 0.0, z);
		field_5976 = x != movement.field_1352 || z != movement.field_1350;
	}

	private double clip(int axis, List<class_238> obstacles, double distance) {
		for (class_238 obstacle : obstacles) {
			distance = method_5829().clip(axis, obstacle, distance);
		}
		return distance;
	}

	public void method_5697(class_1297 other) {
		if (!method_5794(other)) {
			// The push grows with the raw offset; Minecraft scales the offset down by the distance
			// first.
			class_243 apart = other.position.method_1020(position);
			velocity = velocity.add(-apart.field_1352 * 0.05, 0.0, -apart.field_1350 * 0.05);
			other.velocity = other.velocity.add(apart.field_1352 * 0.05, 0.0, apart.field_1350 * 0.05);
		}
	}

	/** Null dismounts. */
	public void startRiding(class_1297 newVehicle) {
		// A former vehicle keeps this entity among its passengers, while Minecraft removes a
		// passenger when it dismounts.
		vehicle = newVehicle;
		if (newVehicle != null) {
			newVehicle.passengers.add(this);
		}
	}

	public void setVelocity(class_243 newVelocity) {
		velocity = newVelocity;
	}

	public int method_5628() {
		return id;
	}

	public class_243 method_18798() {
		return velocity;
	}

	/** A passenger is where its vehicle is. */
	public class_243 method_73189() {
		return vehicle == null ? position : vehicle.method_73189();
	}

	public class_1937 method_73183() {
		return world;
	}

	public class_238 method_5829() {
		class_243 at = method_73189();
		return new class_238(at.field_1352 - width / 2, at.field_1351, at.field_1350 - width / 2, at.field_1352 + width / 2, at.field_1351 + height, at.field_1350 + width / 2);
	}

	public class_1297 method_5854() {
		return vehicle;
	}

	public boolean method_5626(class_1297 passenger) {
		return passengers.contains(passenger);
	}

	public boolean method_5794(class_1297 other) {
		return rootVehicle() == other.rootVehicle();
	}

	private class_1297 rootVehicle() {
		return vehicle == null ? this : vehicle.rootVehicle();
	}

	public boolean method_5805() {
		return alive;
	}

	public boolean method_7325() {
		return spectator;
	}

	public class_2338 method_24515() {
		class_243 at = method_73189();
		return new class_2338((int) Math.floor(at.field_1352), (int) Math.floor(at.field_1351), (int) Math.floor(at.field_1350));
	}
}
