/*
 * Matches a node whenever NodeHelper returns a non-null entry for it.
 */
package unnamed

object NonNullNodeFilter : (AccessNode) -> Boolean
{
	override operator fun invoke(it: AccessNode) = NodeHelper[it] != null
}
