package unnamed

/**
 * Provider whose default value is always null.
 */
val emptyProvider: fq2<d62?> =
    wz1.a { null }
