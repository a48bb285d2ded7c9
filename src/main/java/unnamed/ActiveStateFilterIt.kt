/*
 * Applies the same test as ActiveStateFilter: a non-null NodeHelper entry whose state is non-null
 * and active.
 */
package unnamed

object ActiveStateFilterIt : (AccessNode) -> Boolean
{
	override operator fun invoke(it: AccessNode): Boolean
	{
		val pf = NodeHelper[it]
		val nf = pf?.state()
		
		return pf != null && nf != null && nf.isActive()
	}
}
