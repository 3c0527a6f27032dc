/*
 * Hooks into class_1297 to report boat collisions to BoatCollisionTracker. Around method_5784, the
 * HEAD hook saves a boat's velocity and position, and the TAIL hook compares the attempted
 * movement with the distance actually moved to decide whether the boat was stopped or turned
 * aside. It then records an entity event if another boat is nearby, or a block event otherwise. A
 * HEAD hook on method_5697 records push contacts and favours the boat from field_1724's
 * method_5854. The saved fields belong to each entity and are written only for boats, so the TAIL
 * check relies on the HEAD hook of the same call.
 */
package com.ixsabex.boatsoundutils.mixin;

import com.ixsabex.boatsoundutils.client.sound.BoatCollisionTracker;

import net.minecraft.class_10255;
import net.minecraft.class_1297;
import net.minecraft.class_1313;
import net.minecraft.class_243;
import net.minecraft.class_310;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_1297.class)
public abstract class EntityMixin {

	/**
	 * Velocity before the move; it is reported as the collision speed instead of the value after
	 * the move.
	 */
	@Unique
	private class_243 boatsoundutils$preMoveVelocity = class_243.field_1353;

	/**
	 * Position before the move; it is subtracted from the position afterwards to get the distance
	 * actually travelled.
	 */
	@Unique
	private class_243 boatsoundutils$preMovePos = class_243.field_1353;

	@Inject(method = "method_5784", at = @At("HEAD"))
	private void boatsoundutils$rememberMoveVelocity(class_1313 movementType, class_243 movement, CallbackInfo ci) {
		class_1297 self = (class_1297) (Object) this;
		if (self instanceof class_10255) {
			boatsoundutils$preMoveVelocity = this.method_18798();
			boatsoundutils$preMovePos = this.method_73189();
		}
	}

	@Inject(method = "method_5784", at = @At("TAIL"))
	private void boatsoundutils$detectBlockTap(class_1313 movementType, class_243 movement, CallbackInfo ci) {
		class_1297 self = (class_1297) (Object) this;
		// Nothing is recorded unless field_5976 is set and the move was clipped.
		if (self instanceof class_10255 boat && this.field_5976 && boatsoundutils$wasHorizontallyClipped(movement)) {
			// A block clip while another boat is close is reported as an entity bump instead.
			if (boatsoundutils$isTouchingOtherBoat(boat)) {
				BoatCollisionTracker.entity(boat, boatsoundutils$preMoveVelocity);
				return;
			}
			BoatCollisionTracker.block(boat, boatsoundutils$preMoveVelocity, movement);
		}
	}

	// Compares the attempted horizontal movement with the movement actually applied to detect a collision.
	@Unique
	private boolean boatsoundutils$wasHorizontallyClipped(class_243 attemptedMovement) {
		class_243 actualMovement = this.method_73189().method_1020(boatsoundutils$preMovePos);
		double attemptedHorizontal = boatsoundutils$horizontalLength(attemptedMovement);
		double actualHorizontal = boatsoundutils$horizontalLength(actualMovement);

		// Attempts shorter than 0.03 blocks horizontally never count, so barely moving boats make
		// no sound.
		if (attemptedHorizontal < 0.03) {
			return false;
		}

		double blockedAmount = attemptedHorizontal - actualHorizontal;
		// Example: an attempt of 0.5 that moved 0.4 leaves 0.1 blocked, and 0.4 is under 0.475, so
		// it counts as a hit.
		if (blockedAmount > 0.01 && actualHorizontal < attemptedHorizontal * 0.95) {
			return true;
		}

		// A near-zero actual move is treated as a full stop; this check also keeps the division
		// below from dividing by zero.
		if (actualHorizontal < 0.001) {
			return blockedAmount > 0.006;
		}

		// This is the cosine of the angle between the attempted and actual paths. Below 0.86 means
		// a turn of more than about 31 degrees, which catches glancing hits that keep most of
		// their length.
		double alignment = boatsoundutils$horizontalDot(attemptedMovement, actualMovement) / (attemptedHorizontal * actualHorizontal);
		return blockedAmount > 0.004 && alignment < 0.86;
	}

	@Unique
	private static double boatsoundutils$horizontalLength(class_243 vector) {
		return Math.sqrt(vector.field_1352 * vector.field_1352 + vector.field_1350 * vector.field_1350);
	}

	@Unique
	private static double boatsoundutils$horizontalDot(class_243 left, class_243 right) {
		return left.field_1352 * right.field_1352 + left.field_1350 * right.field_1350;
	}

	@Inject(method = "method_5697", at = @At("HEAD"))
	private void boatsoundutils$detectEntityTap(class_1297 other, CallbackInfo ci) {
		class_1297 self = (class_1297) (Object) this;
		class_1297 playerVehicle = class_310.method_1551().field_1724 == null
			? null
			: class_310.method_1551().field_1724.method_5854();

		// Contacts with the boat from field_1724's method_5854 are checked first and use that
		// boat's own velocity.
		if (playerVehicle instanceof class_10255 playerBoat) {
			if (self == playerBoat && boatsoundutils$shouldRecordPushCollision(playerBoat, other)) {
				boatsoundutils$recordPushCollision(playerBoat, other, playerBoat.method_18798());
				return;
			}
			if (other == playerBoat && self instanceof class_10255 && boatsoundutils$shouldRecordPushCollision(playerBoat, self)) {
				boatsoundutils$recordPushCollision(playerBoat, self, playerBoat.method_18798());
				return;
			}
		}

		// Otherwise the event goes to whichever side is a boat, trying self first, with that
		// boat's velocity.
		if (self instanceof class_10255 boat && boatsoundutils$shouldRecordPushCollision(boat, other)) {
			boatsoundutils$recordPushCollision(boat, other, this.method_18798());
			return;
		}
		if (other instanceof class_10255 otherBoat && boatsoundutils$shouldRecordPushCollision(otherBoat, self)) {
			boatsoundutils$recordPushCollision(otherBoat, self, other.method_18798());
		}
	}

	@Unique
	private static boolean boatsoundutils$shouldRecordPushCollision(class_10255 boat, class_1297 other) {
		// Rejects the boat itself, entities whose method_5805 is false or whose method_7325 is
		// true, and the client's field_1724 entity.
		if (other == boat || !other.method_5805() || other.method_7325()) {
			return false;
		}
		if (class_310.method_1551().field_1724 == other) {
			return false;
		}
		// Also rejects a pair where boat.method_5626(other) holds, where other's method_5854 is
		// the boat, or where method_5794 holds in either direction.
		return !boat.method_5626(other) && other.method_5854() != boat && !boat.method_5794(other) && !other.method_5794(boat);
	}

	@Shadow
	public abstract boolean method_5794(class_1297 entity);

	@Shadow
	public abstract boolean method_5626(class_1297 entity);

	@Shadow
	public abstract boolean method_5805();

	@Shadow
	public abstract boolean method_7325();

	@Shadow
	public abstract class_1297 method_5854();

	@Shadow
	public abstract class_243 method_18798();

	@Shadow
	public abstract class_243 method_73189();

	@Unique
	private static boolean boatsoundutils$isTouchingOtherBoat(class_10255 boat) {
		// True when the method_8333 search over method_5829 passed through method_1014(0.12),
		// excluding the boat itself, finds a boat that passes shouldRecordPushCollision.
		return !boat.method_73183().method_8333(
			boat,
			boat.method_5829().method_1014(0.12),
			other -> other instanceof class_10255 && boatsoundutils$shouldRecordPushCollision(boat, other)
		).isEmpty();
	}

	@Unique
	private static void boatsoundutils$recordPushCollision(class_10255 boat, class_1297 other, class_243 velocity) {
		// Non-boat contacts use the velocity-only block overload, so their speed ignores any
		// attempted movement.
		if (other instanceof class_10255) {
			BoatCollisionTracker.entity(boat, velocity);
		} else {
			BoatCollisionTracker.block(boat, velocity);
		}
	}

	/**
	 * Read at the end of each method_5784 call as the first gate for block and entity clips.
	 */
	@Shadow
	public boolean field_5976;
}
