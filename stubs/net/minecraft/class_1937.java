// Stand-in for Minecraft's World: its entities, its solid blocks and its time.
package net.minecraft;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.function.Predicate;

public class class_1937 {
	public final List<class_1297> entities = new ArrayList<>();
	public final Set<class_2338> blocks = new HashSet<>();
	long time;

	public long method_75260() {
		return time;
	}

	public List<class_1297> method_8333(class_1297 except, class_238 box, Predicate<? super class_1297> predicate) {
		return entities.stream().filter(entity -> entity != except && entity.method_5829().intersects(box) && predicate.test(entity)).toList();
	}

	/** Advances the time and pushes apart each pair of entities whose boxes overlap. */
	void tick() {
		time++;
		for (int i = 0; i < entities.size(); i++) {
			for (int j = i + 1; j < entities.size(); j++) {
				if (entities.get(i).method_5829().intersects(entities.get(j).method_5829())) {
					entities.get(i).method_5697(entities.get(j));
				}
			}
		}
	}
}
