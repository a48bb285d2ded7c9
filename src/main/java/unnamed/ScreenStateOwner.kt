package unnamed

import androidx.savedstate.SavedStateRegistryOwner

/**
 * Implementers supply the Backend alongside the saved-state owner contract.
 */
interface ScreenStateOwner : SavedStateRegistryOwner {
    val backend: Backend
}
