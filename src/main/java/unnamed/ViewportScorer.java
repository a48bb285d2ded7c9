package unnamed;

import android.graphics.Rect;

/**
 * Scores an image higher the closer its size and aspect ratio are to the desired ones;
 * images without area score zero.
 */
public class ViewportScorer extends SizeScoringStrategy {

  @Override
  public float score(ImageSize imageSize, ImageSize desiredSize) {
	if (imageSize.width > 0 && imageSize.height > 0) {
	  // invertIfSmall folds ratios below 1 upward, so half the desired size and double it score
	  // the same.
	  float averageScaleX = invertIfSmall(imageSize.width * 1.0f / desiredSize.width);
	  float averageScaleY = invertIfSmall(imageSize.height * 1.0f / desiredSize.height);
	  float scale = 1.0f / averageScaleX / averageScaleY;

	  float imageRatio = imageSize.width * 1.0f / imageSize.height;
	  float viewportRatio = desiredSize.width * 1.0f / desiredSize.height;
	  float aspectRatio = invertIfSmall(imageRatio / viewportRatio);

	  // Aspect mismatch counts cubed. Example: 200x100 against 100x100 gives scale 1/2/1 = 0.5 and
	  // aspect 2, so 0.5 / 8 = 0.0625.
	  return scale * (1.0f / aspectRatio / aspectRatio / aspectRatio);
	}
	return 0.0f;
  }

  public static float invertIfSmall(float value) {
	if (value < 1) {
	  return 1 / value;
	}
	return value;
  }

  @Override
  public Rect getBounds(ImageSize imageSize, ImageSize desiredSize) {
	return new Rect(0, 0, desiredSize.width, desiredSize.height);
  }
}
