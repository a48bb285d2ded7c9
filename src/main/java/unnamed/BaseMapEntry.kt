/*
 * Map.Entry value holder with the standard entry string, hash and equality, so it compares equal
 * to any other Map.Entry.
 */
package unnamed

open class BaseMapEntry<out K, out V>(override val key: K, override val value: V) : Map.Entry<K, V> {
    override fun toString(): String = "$key=$value"

    /**
     * Null key or value hashes as 0, and the two hashes are combined with xor as Map.Entry
     * requires.
     */
    override fun hashCode(): Int = (key?.hashCode() ?: 0) xor (value?.hashCode() ?: 0)

    override fun equals(other: Any?): Boolean {
        val otherEntry = (other as? Map.Entry<*, *>) ?: return false
        return otherEntry.key == key && otherEntry.value == value
    }
}
