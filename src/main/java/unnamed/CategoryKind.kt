/*
 * Holds one category record (id, name, order number, type) and prints it under the label "Kind".
 */
package unnamed

data class CategoryKind(
    val classId: Int,
    val className: String,
    val orderNum: Int,
    val type: Int
) {
    override fun toString(): String {
        return "Kind(classId=$classId, className=$className, orderNum=$orderNum, type=$type)"
    }
}
