/*
 * Returns an already completed result holding an empty header map, whatever context and types are
 * asked for.
 */
package unnamed;

import android.content.Context;

import java.util.Collections;
import java.util.Map;
import java.util.Set;

@KeepClass
public final class EmptyHeadersProvider implements HeadersProvider {
    @Override
    public final FutureResult<Map<String, String>> provideHeaders(Context context, Set<String> types) {
        return FutureResults.immediate(Collections.emptyMap());
    }
}
