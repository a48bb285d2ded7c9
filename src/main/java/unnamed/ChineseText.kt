package unnamed

/** Simplified to Traditional Chinese, as the online sources show their texts. */
fun String.toTraditionalChinese(): String = NetworkUtil.toDisplayText(this)

/**
 * The same conversion as toTraditionalChinese.
 */
fun String.toDisplayText(): String = NetworkUtil.toDisplayText(this)

/** Traditional to Simplified Chinese, as the online sources' servers search. */
fun String.toQueryText(): String = NetworkUtil.toQueryText(this)
