/*
 * Drives the mod's boat collision sounds through a simulated client and reads what its sound
 * manager recorded. Game.start runs the entrypoints once for the class. Before each test the
 * config is reloaded and a fresh client gets a boat at (0.5, 64, 0.5) ridden by the player, plus a
 * block east of it. Each test moves boats, ticks the client and compares the played sound ids,
 * volumes, pitches or counts.
 */
package com.ixsabex.boatsoundutils;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.ixsabex.boatsoundutils.client.config.BoatSoundConfig;

import java.io.IOException;
import java.util.List;

import net.minecraft.class_10255;
import net.minecraft.class_1109;
import net.minecraft.class_1297;
import net.minecraft.class_2338;
import net.minecraft.class_243;
import net.minecraft.class_310;
import net.minecraft.class_746;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class CollisionSoundTest {
	private class_310 client;
	private class_10255 boat;

	@BeforeAll
	static void startGame() throws IOException {
		Game.start();
	}

	@BeforeEach
	void rideTowardsABlock() {
		BoatSoundConfig.load();
		client = Game.client();
		boat = new class_10255(client.field_1687, 0.5, 64, 0.5);
		// A tick without a boat ends the cooldown left by the previous test.
		client.tick();
		client.field_1724.startRiding(boat);
		// The boat's east side is 0.8125 from this block.
		client.field_1687.blocks.add(new class_2338(2, 64, 0));
	}

	private List<String> played() {
		return client.method_1483().played.stream().map(sound -> sound.sound().id().toString()).toList();
	}

	/** A move of 3.5 blocks a tick is 70 blocks per second, the top of the speed curve. */
	private void hitBlock() {
		// The 3.5-block move is clipped to the 0.8125 gap, which marks the boat as having collided
		// horizontally.
		Game.move(boat, 3.5, 0);
		client.tick();
	}

	@Test
	void blockTapPlaysTheTapSoundScaledBySpeedAtThePlayer() {
		hitBlock();
		assertEquals(List.of("boatsoundutils:vineboom"), played());
		class_1109 sound = client.method_1483().played.get(0);
		assertEquals(0.5F * 1.4F, sound.volume(), 1e-5);
		assertEquals(1.25F, sound.pitch(), 1e-5);
		// The player shares the boat's position, which after the move is x = 0.5 + 0.8125 =
		// 1.3125, so the expected block is (1, 64, 0).
		assertEquals(client.field_1724.method_24515(), sound.pos());
	}

	@Test
	void boatBumpPlaysTheBumpSoundAndWinsOverATapOfTheSameTick() {
		Game.move(boat, 3.5, 0);
		// The moved boat spans z -0.1875 to 1.1875 and this one ends at z -1.3125, so the -1.5
		// move is clipped to -1.125 and hits it in the same tick as the block.
		new class_10255(client.field_1687, 1.3125, 64, -2.0);
		Game.move(boat, 0, -1.5);
		client.tick();
		assertEquals(List.of("boatsoundutils:metal_pipe"), played());
	}

	@Test
	void pushIsABumpFromABoatAndATapFromAnyOtherEntity() {
		// The other entity overlaps the boat for one tick and is then removed, so it pushes during
		// that tick only.
		boat.setVelocity(new class_243(0.5, 0, 0));
		class_1297 other = new class_1297(client.field_1687, 0.6, 1.8, 1.0, 64, 0.5);
		client.tick();
		client.field_1687.entities.remove(other);
		for (int tick = 0; tick < 20; tick++) {
			client.tick();
		}
		// A boat at x = 1.0 overlaps the ridden boat, which must count as a bump rather than a
		// tap.
		new class_10255(client.field_1687, 1.0, 64, 0.5);
		client.tick();
		assertEquals(List.of("boatsoundutils:vineboom", "boatsoundutils:metal_pipe"), played());
	}

	@Test
	void cooldownDiscardsHitsUntilItsLastTick() {
		// Twenty-one hits, one per tick, make exactly two sounds: the first and the twenty-first.
		for (int tick = 0; tick <= 20; tick++) {
			hitBlock();
		}
		assertEquals(2, played().size());
	}

	@Test
	void slowOrDisabledHitsPlayNothingAndStartNoCooldown() {
		BoatSoundConfig.ActionSound tap = BoatSoundConfig.get().tap;
		tap.minimumSpeedBlocksPerSecond = 80.0F;
		// The hit at 70 blocks per second is below the 80 minimum, so it is silent.
		hitBlock();
		tap.minimumSpeedBlocksPerSecond = 2.0F;
		tap.enabled = false;
		hitBlock();
		tap.enabled = true;
		hitBlock();
		// Only the last hit plays; had either silent hit started a cooldown, this one would also
		// have been discarded.
		assertEquals(1, played().size());
	}

	@Test
	void tickWithoutPlayerDropsQueuedHits() {
		Game.move(boat, 3.5, 0);
		class_746 player = client.field_1724;
		// The hit queued by the move is still pending when this player-less tick runs.
		client.field_1724 = null;
		client.tick();
		client.field_1724 = player;
		// The queued hit is gone, so nothing plays once the player is back.
		client.tick();
		assertEquals(List.of(), played());
	}

	@Test
	void hitsOfBoatsThePlayerIsNotInAreDroppedAndNeverReplay() {
		// Dismounted, the player is not in the boat whose hit follows.
		client.field_1724.startRiding(null);
		hitBlock();
		client.field_1724.startRiding(boat);
		client.tick();
		class_10255 other = new class_10255(client.field_1687, 0.5, 64, 3.0);
		client.field_1687.blocks.add(new class_2338(2, 64, 3));
		// Another boat hits its own block while the player rides the first boat; boarding it a
		// tick later must not replay that hit.
		Game.move(other, 3.5, 0);
		client.tick();
		client.field_1724.startRiding(other);
		client.tick();
		assertEquals(List.of(), played());
	}
}
