package unnamed;

import android.content.Context;
import java.util.Map;
import java.util.Set;

/**
 * Provides the extra request headers of the given types.
 */
public interface HeadersProvider {
    /**
     * One map answers all requested types; its keys are header names.
     */
    FutureResult<Map<String, String>> provideHeaders(Context context, Set<String> types);
}
