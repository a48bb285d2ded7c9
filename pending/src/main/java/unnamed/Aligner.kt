package unnamed

interface Aligner {
    /**
     * A member extension, so it can only be called with an Aligner in scope.
     */
    fun Modifier.align(alignment: Alignment.Horizontal): Modifier
}
