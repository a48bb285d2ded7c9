package unnamed;

/**
 * The controller of a native ad, which its impression events belong to.
 */
public final class NativeAdController {
}
