/*
 * Wraps a Composer in an inline value class, so at runtime the wrapper is usually just the
 * Composer itself.
 */
package unnamed

import androidx.compose.runtime.Composer

@PublishedApi
@JvmInline
internal value class SkippableUpdater<T> constructor(val composer: Composer)
