package unnamed

/**
 * Implementers supply the Backend alongside the rz1.b contract.
 */
interface ScreenStateOwner : rz1.b {
    val backend: Backend
}
