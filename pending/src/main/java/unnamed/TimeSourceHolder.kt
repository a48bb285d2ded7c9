package unnamed

/**
 * Color2.nowNanos() gives the default when nothing above provides a value.
 */
val timeSourceState: ProvidableLocal<Color2> = providableLocalOf { Color2.nowNanos() }
