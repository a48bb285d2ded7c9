/*
 * Wraps the RankItem list, and toString labels it RankCResult, not RankResult.
 */
package unnamed

data class RankResult(
    val data: List<RankItem>
) {
    override fun toString(): String {
        return "RankCResult(data=$data)"
    }
}
