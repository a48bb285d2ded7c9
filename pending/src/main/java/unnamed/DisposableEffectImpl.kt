package unnamed

class DisposableEffectImpl(
    val effect: gk0.() -> fk0
) : h03 {
    var onDisposeEffectResult: fk0? = null

    override fun d() {
        onDisposeEffectResult = qo0.h().effect()
    }

    override fun b() {
        // Clearing after dispose means a second b() call disposes nothing.
        onDisposeEffectResult?.dispose()
        onDisposeEffectResult = null
    }

    override fun a() {
        // Nothing to do.
    }
}
