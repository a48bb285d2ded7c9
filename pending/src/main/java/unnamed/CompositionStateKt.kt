package unnamed

/**
 * The given values are bound before content runs and released after, so they apply only inside
 * content.
 */
@Composable
fun ProvideLocalValues   (vararg values: gq2<*>, content: @Composable () -> Unit){
    currentComposer.L(values)
    content()
    currentComposer.D()
}


/**
 * The default policy is dl3.k(); the factory is called to produce the initial value.
 */
@Suppress("MemberVisibilityCanBePrivate","FunctionName")
fun <T> createState(policy: cl3<T> = dl3.k(), defaultFactory: () -> T) : eq2<T> {
    return qn0(policy, defaultFactory)

}


@Suppress("MemberVisibilityCanBePrivate","FunctionName")
fun <T> createStateFromDefault(defaultFactory: () -> T) : eq2<T> {
    return cr3(defaultFactory)
}
