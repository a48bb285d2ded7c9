package unnamed

import androidx.compose.runtime.Composable
import androidx.compose.runtime.InternalComposeApi
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.structuralEqualityPolicy

/**
 * The given values are bound before content runs and released after, so they apply only inside
 * content.
 */
@OptIn(InternalComposeApi::class)
@Composable
fun ProvideLocalValues   (vararg values: gq2<*>, content: @Composable () -> Unit){
    currentComposer.startProviders(values)
    content()
    currentComposer.endProviders()
}


/**
 * The default policy is structural equality; the factory is called to produce the initial value.
 */
@Suppress("MemberVisibilityCanBePrivate","FunctionName")
fun <T> createState(policy: cl3<T> = structuralEqualityPolicy(), defaultFactory: () -> T) : eq2<T> {
    return qn0(policy, defaultFactory)

}


@Suppress("MemberVisibilityCanBePrivate","FunctionName")
fun <T> createStateFromDefault(defaultFactory: () -> T) : eq2<T> {
    return cr3(defaultFactory)
}
