package unnamed;

import android.graphics.Rect;

/**
 * Scores how well an image size fits a desired size, and gives the bounds to draw it in.
 */
public abstract class SizeScoringStrategy {
  public abstract float score(ImageSize imageSize, ImageSize desiredSize);

  public abstract Rect getBounds(ImageSize imageSize, ImageSize desiredSize);
}
