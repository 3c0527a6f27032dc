/*
 * Turns queued collision events into sounds once per client tick for the boat that method_5854
 * returns on client.field_1724. When there is no field_1724, no field_1687 or no boat, tick
 * empties the tracker and resets state. Otherwise handleCollisions drains that boat's events and
 * plays the fastest entity bump or, failing that, the fastest block tap. One cooldown tick, shared
 * by both kinds, is the only state kept between calls.
 */
package com.ixsabex.boatsoundutils.client.sound;

import com.ixsabex.boatsoundutils.client.config.BoatSoundConfig;

import java.util.List;

import net.minecraft.class_10255;
import net.minecraft.class_1109;
import net.minecraft.class_310;
import net.minecraft.class_3419;
import net.minecraft.class_5819;

public class BoatSoundController {

	/**
	 * Tick from which the next collision sound may play; set to 0 on reset, so a cooldown from an
	 * earlier ride never holds back a new one.
	 */
	private long nextAllowedCollisionTick;

	public void tick(class_310 client) {
		BoatSoundConfig config = BoatSoundConfig.get();
		if (client.field_1724 == null || client.field_1687 == null) {
			BoatCollisionTracker.clear();
			resetState();
			return;
		}

		// Out of a boat, queued events are dropped too, so none can replay when the player boards.
		if (!(client.field_1724.method_5854() instanceof class_10255 boat)) {
			BoatCollisionTracker.clear();
			resetState();
			return;
		}

		handleCollisions(client, boat, config, client.field_1687.method_75260());
	}

	private void handleCollisions(class_310 client, class_10255 boat, BoatSoundConfig config, long currentTick) {
		// Events are consumed before the cooldown check, so hits during a cooldown are discarded,
		// not delayed; those of other boats are dropped.
		List<BoatCollisionTracker.CollisionEvent> events = BoatCollisionTracker.consume(boat.method_5628());
		BoatCollisionTracker.clear();
		if (currentTick < nextAllowedCollisionTick) {
			return;
		}

		// Entity bumps take priority over block taps.
		BoatCollisionTracker.CollisionEvent entityEvent = strongestEvent(events, BoatCollisionTracker.CollisionType.ENTITY);
		// Returns even when the bump sound is disabled or too slow, so block events from the same
		// tick are not played.
		if (entityEvent != null) {
			handleEntityBump(client, config, entityEvent.speedBlocksPerSecond(), currentTick);
			return;
		}

		BoatCollisionTracker.CollisionEvent blockEvent = strongestEvent(events, BoatCollisionTracker.CollisionType.BLOCK);
		if (blockEvent != null) {
			handleBlockTap(client, config, blockEvent.speedBlocksPerSecond(), currentTick);
		}
	}

	private BoatCollisionTracker.CollisionEvent strongestEvent(
		List<BoatCollisionTracker.CollisionEvent> events,
		BoatCollisionTracker.CollisionType type
	) {
		BoatCollisionTracker.CollisionEvent strongest = null;
		for (BoatCollisionTracker.CollisionEvent event : events) {
			// The strict comparison keeps the first of several equal-speed events; the result is
			// null when no event has the type.
			if (event.type() == type && (strongest == null || event.speedBlocksPerSecond() > strongest.speedBlocksPerSecond())) {
				strongest = event;
			}
		}

		return strongest;
	}

	private void handleBlockTap(class_310 client, BoatSoundConfig config, double speedBlocksPerSecond, long currentTick) {
		BoatSoundConfig.ActionSound tap = config.tap;
		if (!tap.enabled || speedBlocksPerSecond < tap.minimumSpeedBlocksPerSecond) {
			return;
		}

		playActionSound(client, tap, speedBlocksPerSecond);
		// Example: a tap at tick 100 with cooldownTicks 10 discards events until tick 110. No
		// cooldown starts when the sound was skipped.
		nextAllowedCollisionTick = currentTick + tap.cooldownTicks;
	}

	private void handleEntityBump(class_310 client, BoatSoundConfig config, double speedBlocksPerSecond, long currentTick) {
		BoatSoundConfig.ActionSound entityBump = config.entityBump;
		if (!entityBump.enabled || speedBlocksPerSecond < entityBump.minimumSpeedBlocksPerSecond) {
			return;
		}

		playActionSound(client, entityBump, speedBlocksPerSecond);
		nextAllowedCollisionTick = currentTick + entityBump.cooldownTicks;
	}

	private void playActionSound(class_310 client, BoatSoundConfig.ActionSound action, double speedBlocksPerSecond) {
		// With both speedVolume and speedPitch off, the sound plays at baseVolume and pitch 1.
		float volumeScale = action.speedVolume ? speedVolumeScale(speedBlocksPerSecond) : 1.0F;
		float pitch = action.speedPitch ? speedPitch(speedBlocksPerSecond) : 1.0F;
		client.method_1483().method_4873(new class_1109(
			BoatSoundEvents.get(action.sound),
			class_3419.field_15250,
			action.baseVolume * volumeScale,
			pitch,
			class_5819.method_43047(),
			client.field_1724.method_24515()
		));
	}

	private void resetState() {
		// Cooldown state only; the tracker queue is cleared separately by the callers.
		nextAllowedCollisionTick = 0L;
	}

	private static float speedVolumeScale(double speedBlocksPerSecond) {
		return bellScale(speedBlocksPerSecond, 0.3F, 1.4F);
	}

	private static float speedPitch(double speedBlocksPerSecond) {
		return bellScale(speedBlocksPerSecond, 0.75F, 1.25F);
	}

	// Gaussian curve between minimum and maximum, peaking at 70 blocks per second.
	private static float bellScale(double speedBlocksPerSecond, float minimum, float maximum) {
		// Speeds at or below 2 blocks per second return the minimum directly, which includes a
		// speed of zero.
		if (speedBlocksPerSecond <= 2.0) {
			return minimum;
		}
		double sigma = 21.0;
		// Example: at 49 blocks per second, one sigma below the peak, normalized is exp(-0.5),
		// about 0.61, so the volume scale is about 0.3 + 1.1 times 0.61, or 0.97.
		double normalized = Math.exp(-Math.pow((speedBlocksPerSecond - 70.0), 2.0) / (2.0 * sigma * sigma));
		return (float) (minimum + (maximum - minimum) * normalized);
	}
}
