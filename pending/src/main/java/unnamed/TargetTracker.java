package unnamed;

import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.WeakHashMap;

public final class TargetTracker implements LifecycleCallbacks {

	/**
	 * Weakly keyed, so a target no longer referenced elsewhere can drop out without removeTarget.
	 * Like WeakHashMap, it is not synchronized.
	 */
	public final Set<TrackedTarget<?>> targets =
		Collections.newSetFromMap(new WeakHashMap<>());

	@Override
	public void onDestroy() {
		// The loop runs over the list from getSnapshot rather than the live set, while targets may
		// add or remove entries.
		for (TrackedTarget<?> target : CollectionUtil.getSnapshot(targets)) {
			target.onDestroy();
		}
	}

	@Override
	public void onStart() {
		for (TrackedTarget<?> target : CollectionUtil.getSnapshot(targets)) {
			target.onStart();
		}
	}

	@Override
	public void onStop() {
		for (TrackedTarget<?> target : CollectionUtil.getSnapshot(targets)) {
			target.onStop();
		}
	}

	public void clear() {
		targets.clear();
	}

	public List<TrackedTarget<?>> getTargets() {
		return CollectionUtil.getSnapshot(targets);
	}

	public void addTarget(TrackedTarget<?> target) {
		targets.add(target);
	}

	public void removeTarget(TrackedTarget<?> target) {
		targets.remove(target);
	}
}
