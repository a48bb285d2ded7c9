package unnamed

/**
 * The online source contract under the name its network-side callers use.
 */
typealias NetworkClient = OnlineSource
