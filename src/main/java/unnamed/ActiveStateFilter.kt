/*
 * Returns true only when NodeHelper finds an entry for the node and that entry's state exists and
 * is active.
 */
package unnamed

object ActiveStateFilter : (AccessNode) -> Boolean
{
	override operator fun invoke(parent: AccessNode) : Boolean
	{
		val pf = NodeHelper[parent]
		val nf = pf?.state()
	
		return pf != null && nf != null && nf.isActive()
	}
}
