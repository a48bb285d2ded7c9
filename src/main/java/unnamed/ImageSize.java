package unnamed;

/**
 * A width and height in pixels.
 */
public final class ImageSize {
  public final int width;
  public final int height;

  /**
   * Values are kept as given; nothing checks for zero or negative sizes.
   */
  public ImageSize(int width, int height) {
    this.width = width;
    this.height = height;
  }
}
