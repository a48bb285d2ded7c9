package unnamed

import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.Flow

/**
 * Defaults let callers pass only the arguments they change; overflow suspends by default.
 */
public interface FusibleFlow<out T> : Flow<T> {
    // -3 is the capacity used when the caller asks for none
    public fun fuse(context: CoroutineContext = EmptyCoroutineContext, capacity: Int = -3, onBufferOverflow: BufferOverflow = BufferOverflow.SUSPEND): Flow<T>
}
