// Stand-in for Minecraft's PositionedSoundInstance.
package net.minecraft;

/**
 * Keeps the block position as given, while Minecraft turns it into the block centre's coordinates.
 */
public record class_1109(class_3414 sound, class_3419 category, float volume, float pitch, class_5819 random, class_2338 pos) implements class_1113 {
}
