/*
 * Queues collision events reported by movement code and hands them out per boat to the sound
 * controller. Each event holds its type, the boat's method_5628 value as boatId, and a horizontal
 * speed in blocks per second. The queue is one static synchronized list shared by all callers, so
 * it keeps events for every boat until consume or clear removes them.
 */
package com.ixsabex.boatsoundutils.client.sound;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.minecraft.class_10255;
import net.minecraft.class_243;

public class BoatCollisionTracker {

	private static final List<CollisionEvent> EVENTS = Collections.synchronizedList(new ArrayList<>());

	public static void block(class_10255 boat, class_243 velocity) {
		record(CollisionType.BLOCK, boat, velocity);
	}

	/**
	 * Records the larger of the two speeds, so a hit where the attempted movement is faster than
	 * the pre-move velocity uses the movement's speed.
	 */
	public static void block(class_10255 boat, class_243 velocity, class_243 movement) {
		double velocitySpeed = horizontalBlocksPerSecond(velocity);
		double movementSpeed = horizontalBlocksPerSecond(movement);
		EVENTS.add(new CollisionEvent(CollisionType.BLOCK, boat.method_5628(), Math.max(velocitySpeed, movementSpeed)));
	}

	public static void entity(class_10255 boat, class_243 velocity) {
		record(CollisionType.ENTITY, boat, velocity);
	}

	/**
	 * Removes and returns every event whose boatId matches, in queue order, or an empty list when
	 * none match; removeIf on the synchronized list runs under its lock.
	 */
	public static List<CollisionEvent> consume(int boatId) {
		List<CollisionEvent> consumed = new ArrayList<>();
		EVENTS.removeIf(event -> {
			if (event.boatId() == boatId) {
				consumed.add(event);
				return true;
			}
			return false;
		});

		return consumed;
	}

	public static void clear() {
		EVENTS.clear();
	}

	private static void record(CollisionType type, class_10255 boat, class_243 velocity) {
		EVENTS.add(new CollisionEvent(type, boat.method_5628(), horizontalBlocksPerSecond(velocity)));
	}

	// Horizontal speed per tick converted to blocks per second (20 ticks per second).
	private static double horizontalBlocksPerSecond(class_243 velocity) {
		// Example: per-tick components of 0.3 and 0.4 give a length of 0.5, which is 10 blocks per
		// second.
		return Math.sqrt(velocity.field_1352 * velocity.field_1352 + velocity.field_1350 * velocity.field_1350)
			* 20.0;
	}

	public enum CollisionType {
		BLOCK,
		ENTITY
	}

	public record CollisionEvent(CollisionType type, int boatId, double speedBlocksPerSecond) {
	}
}
