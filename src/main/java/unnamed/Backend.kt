package unnamed

/** What a ScreenStateOwner supplies beside its saved state; its callers use no member of it. */
class Backend
