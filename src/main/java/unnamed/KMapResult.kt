/*
 * Holds category filters keyed by string, plus a ranked category list.
 */
package unnamed

data class KMapResult(val filters: HashMap<String, List<KMCategory>>, val rank: List<KMCategory>)
