package unnamed

abstract class MainDispatcher: CoroutineDispatcher2() {
    abstract fun immediate(): MainDispatcher?

    override fun toString(): String {
        // Falls back to class name and hex address when this is neither Main nor Main.immediate.
        return describeDispatcher() ?: (DebugStrings.simpleClassName(this) + '@' + DebugStrings.hexAddress(this))
    }

    fun describeDispatcher(): String? {
        return if (this === Dispatchers.c()) {
            "Dispatchers.Main"
        } else {
            // An UnsupportedOperationException from immediate() is treated as having no immediate
            // dispatcher.
            val immediate = try {
                Dispatchers.c().immediate()
            } catch (e: UnsupportedOperationException) {
                null
            }
            if (this === immediate) {
                "Dispatchers.Main.immediate"
            } else {
                null
            }
        }
    }
}
