/*
 * Forwards start, stop and destroy events to each Glide target it tracks.
 */
package unnamed;

import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.util.Util;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.WeakHashMap;

public final class TargetTracker implements LifecycleCallbacks {

	/**
	 * Weak keys let targets be collected once unreferenced elsewhere. Callbacks iterate over a
	 * snapshot so targets may be added or removed during them.
	 */
	public final Set<Target<?>> targets =
		Collections.newSetFromMap(new WeakHashMap<>());

	@Override
	public void onDestroy() {
		for (Target<?> target : Util.getSnapshot(targets)) {
			target.onDestroy();
		}
	}

	@Override
	public void onStart() {
		for (Target<?> target : Util.getSnapshot(targets)) {
			target.onStart();
		}
	}

	@Override
	public void onStop() {
		for (Target<?> target : Util.getSnapshot(targets)) {
			target.onStop();
		}
	}

	public void clear() {
		targets.clear();
	}

	public List<Target<?>> getTargets() {
		return Util.getSnapshot(targets);
	}

	public void addTarget(Target<?> target) {
		targets.add(target);
	}

	public void removeTarget(Target<?> target) {
		targets.remove(target);
	}
}
