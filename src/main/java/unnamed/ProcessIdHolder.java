/*
 * Loads a pair of ids through a reflected static method and publishes them on the shared target.
 */
package unnamed;

import java.lang.reflect.InvocationTargetException;
import java.util.List;

public final class ProcessIdHolder extends NativeTaskBase {
    public List<Long> cachedIds = null;

    public ProcessIdHolder(ReflectContext mirror, String processField, String token,
                           MemberInfo declaringClass, int logRelativePathField,
                           int logTimestampField) {
        super(mirror, processField, token,
            declaringClass, logRelativePathField,
            31);
    }

    @Override
    public final void loadIds() throws IllegalAccessException, InvocationTargetException {
        // Both ids are reset to -1 under the target's lock first, so a failed or malformed load
        // leaves -1 rather than stale values.
        synchronized (target) {
            target.firstId = -1L;
            target.secondId = -1L;
        }
        // Caches the first non-null result; a null result is retried on the next call.
        if (cachedIds == null) {
            cachedIds = (List) method.invoke(null, reflectContext.getArgument());
        }

        // Only a list of exactly two ids is applied.
        if (cachedIds == null || cachedIds.size() != 2) {
            return;
        }

        synchronized (target) {
            target.firstId = cachedIds.get(0).longValue();
            target.secondId = cachedIds.get(1).longValue();
        }
    }
}
