package unnamed;

/**
 * The result of loading an ad image.
 */
public final class ImageResult {
}
