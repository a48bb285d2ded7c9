package unnamed

/**
 * System.nanoTime() gives the default when nothing above provides a value.
 */
val timeSourceState: ProvidableLocal<Long> = providableLocalOf { System.nanoTime() }
