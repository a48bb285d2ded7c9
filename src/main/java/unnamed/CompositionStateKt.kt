/*
 * Wraps the Compose composition-local APIs in two ways: a composable that brings provided values
 * into scope around a content block, and two factories that build dynamic or static composition
 * locals from a default-value factory.
 */
package unnamed

import androidx.compose.runtime.Composable
import androidx.compose.runtime.InternalComposeApi
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.structuralEqualityPolicy
import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.ProvidedValue
import androidx.compose.runtime.SnapshotMutationPolicy
import androidx.compose.runtime.compositionLocalOf
import androidx.compose.runtime.staticCompositionLocalOf

@OptIn(InternalComposeApi::class)
@Composable
fun ProvideLocalValues   (vararg values: ProvidedValue<*>, content: @Composable () -> Unit){
    // startProviders and endProviders stay paired around content, so the provided values apply
    // only to what content composes.
    currentComposer.startProviders(values)
    content()
    currentComposer.endProviders()
}


/**
 * The default policy is structural equality; the factory is called to produce the initial value.
 */
@Suppress("MemberVisibilityCanBePrivate","FunctionName")
fun <T> createCompositionLocal(policy: SnapshotMutationPolicy<T> = structuralEqualityPolicy(), defaultFactory: () -> T) : ProvidableCompositionLocal<T> {
    // The factory runs only when a local is read with no provider above it.
    return compositionLocalOf(policy, defaultFactory)

}


@Suppress("MemberVisibilityCanBePrivate","FunctionName")
fun <T> createStaticCompositionLocal(defaultFactory: () -> T) : ProvidableCompositionLocal<T> {
    // With a static local, a change in the provided value recomposes the whole provided content,
    // not just the readers.
    return staticCompositionLocalOf(defaultFactory)
}
