/*
 * Identifies an item by its id together with its source id.
 */
package unnamed

data class StoneId(val id: String, val sourceId: String)
