/*
 * Data holder for one named parameter, its value and a remark.
 */
package unnamed

data class STINSTData(
    val param_name: String,
    val param_value: String,
    val remark: String
)
