/*
 * Converts a value to a saveable form inside a SaverScope, and back again.
 */
package unnamed

import androidx.compose.runtime.saveable.SaverScope as SaveScope

public interface Converter<Original : Any, Saveable : Any> {

    public fun restore(value: Saveable): Original
    public fun SaveScope.save(value: Original): Saveable
}
