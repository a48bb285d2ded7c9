package unnamed

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer

/*
 * The compiler's holders of composable lambdas, as the composable singletons call them. The Compose
 * compiler already keeps each composable lambda under a key of its own, so a holder is its block,
 * called in a composition with the composer and the change bits (0 when none are known: it draws).
 */

@Suppress("UNUSED_PARAMETER")
fun composableLambdaInstance(key: Int, tracked: Boolean, block: @Composable (Composer, Int) -> Unit): @Composable (Composer, Int) -> Unit = block

/**
 * key and tracked are ignored: the block comes back unchanged, so each call returns the very
 * lambda it was given.
 */
@Suppress("UNUSED_PARAMETER")
fun <T> composableLambdaInstance(key: Int, tracked: Boolean, block: @Composable (T, Composer, Int) -> Unit): @Composable (T, Composer, Int) -> Unit = block

/**
 * The same as the one-parameter composableLambdaInstance.
 */
@Suppress("UNUSED_PARAMETER")
fun <T> composableLambda(key: Int, tracked: Boolean, block: @Composable (T, Composer, Int) -> Unit): @Composable (T, Composer, Int) -> Unit = block
