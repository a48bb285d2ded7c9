/*
 * Decides how far to shrink a decoded image. Each nested strategy maps source and target
 * dimensions to a scale factor and to a sample mode that favours memory or quality. Shared
 * singleton instances are exposed as constants, and a Glide in-memory Option carries the chosen
 * strategy, with CENTER_OUTSIDE as its default. USE_QUALITY is fixed to true in the static block
 * and steers Automatic, and through it CenterInside.
 */
package unnamed;

import com.bumptech.glide.load.Option;

public abstract class DownsampleStrategy {
    public static final DownsampleStrategy AT_LEAST = new AtLeast();
    public static final DownsampleStrategy AT_MOST = new AtMost();
    /**
     * 自动
     */
    public static final DownsampleStrategy AUTOMATIC = new Automatic();
    public static final DownsampleStrategy CENTER_INSIDE = new CenterInside();
    public static final DownsampleStrategy CENTER_OUTSIDE = new CenterOutside();
    public static final DownsampleStrategy NONE = new None();
    /**
     * 预设的 Downsampler
     */
    public static final DownsampleStrategy DEFAULT_STRATEGY = CENTER_OUTSIDE;
    /**
     * DEFAULT_STRATEGY is the value this option yields when no strategy has been set.
     */
    public static final Option<DownsampleStrategy> DOWNSAMPLE_STRATEGY = Option.memory("com.bumptech.glide.load.resource.bitmap.Downsampler.DownsampleStrategy", DEFAULT_STRATEGY);
    /**
     * 是否使用 Quality 模式
     */
    public static final boolean USE_QUALITY;

    static {
        USE_QUALITY = true;
    }

    public abstract SampleMode getSampleMode(int sourceWidth, int sourceHeight, int width, int height);

    public abstract float getScaleFactor(int sourceWidth, int sourceHeight, int width, int height);


    public enum SampleMode {
        /**
         * 内存占用优先
         */
        MEMORY,
        /**
         * 图片质量优先
         */
        QUALITY,
    }

    public static class AtLeast extends DownsampleStrategy {

        @Override
        public SampleMode getSampleMode(int sourceWidth, int sourceHeight, int width, int height) {
            return SampleMode.QUALITY;
        }

        @Override
        public float getScaleFactor(int sourceWidth, int sourceHeight, int width, int height) {
            // Integer division floors each ratio, and the smaller one is rounded down to a power
            // of two so both sides stay at least the target; e.g. 1000x800 to 300x300 gives min(2,
            // 3)=2 and a factor of 1/2. A ratio of 0, where the source is smaller than the target
            // on a side, returns 1. A target dimension of 0 throws ArithmeticException.
            int minIntegerFactor = Math.min(sourceHeight / height, sourceWidth / width);
            if (minIntegerFactor == 0) {
                return 1.0f;
            }
            return 1.0f / Integer.highestOneBit(minIntegerFactor);
        }
    }

    public static class AtMost extends DownsampleStrategy {


        @Override
        public SampleMode getSampleMode(int sourceWidth, int sourceHeight, int width, int height) {
            return SampleMode.MEMORY;
        }

        @Override
        public float getScaleFactor(int sourceWidth, int sourceHeight, int width, int height) {
            // Rounds the larger ratio up, then to a power of two at or above it, so both sides end
            // no larger than the target; e.g. 1000x800 to 300x300 gives ceil(3.33)=4 and a factor
            // of 1/4. A ratio of 3 gives highestOneBit 2, which is shifted to 4, and max with 1
            // keeps the divisor at least 1.
            int ceilIntegerFactor = (int) Math.ceil(Math.max(((float) sourceHeight) / ((float) height), ((float) sourceWidth) / ((float) width)));
            int maxIntegerFactor = Math.max(1, Integer.highestOneBit(ceilIntegerFactor));
            return 1.0f / ((float) (maxIntegerFactor << (maxIntegerFactor < ceilIntegerFactor ? 1 : 0)));
        }
    }

    public static class Automatic extends DownsampleStrategy {


        @Override
        public SampleMode getSampleMode(int sourceWidth, int sourceHeight, int width, int height) {
            if (DownsampleStrategy.USE_QUALITY) {
                return SampleMode.QUALITY;
            }
            return SampleMode.MEMORY;
        }

        @Override
        public float getScaleFactor(int sourceWidth, int sourceHeight, int width, int height) {
            if (DownsampleStrategy.USE_QUALITY) {
                // Exact fit-inside ratio, which can exceed 1 and so enlarge; e.g. 1000x800 into
                // 300x300 gives min(0.3, 0.375)=0.3.
                return Math.min(((float) width) / ((float) sourceWidth), ((float) height) / ((float) sourceHeight));
            }
            // Taken only when USE_QUALITY is false: the larger floored ratio, rounded down to a
            // power of two.
            int integerFactor = Math.max(sourceHeight / height, sourceWidth / width);
            return integerFactor == 0 ? 1.0f : 1.0f / ((float) Integer.highestOneBit(integerFactor));
        }
    }

    public static class CenterInside extends DownsampleStrategy {

        @Override
        public SampleMode getSampleMode(int sourceWidth, int sourceHeight, int width, int height) {
            // An unscaled result uses quality mode; otherwise the mode follows Automatic.
            return getScaleFactor(sourceWidth, sourceHeight, width, height) == 1.0f ? SampleMode.QUALITY : AUTOMATIC.getSampleMode(sourceWidth, sourceHeight, width, height);
        }

        @Override
        public float getScaleFactor(int sourceWidth, int sourceHeight, int width, int height) {
            // Caps Automatic's factor at 1 so a small image is never enlarged; e.g. 200x100 into
            // 400x400 gives min(2, 4)=2 from Automatic, capped to 1.
            return Math.min(1.0f, DownsampleStrategy.AUTOMATIC.getScaleFactor(sourceWidth, sourceHeight, width, height));
        }
    }

    public static class CenterOutside extends DownsampleStrategy {


        @Override
        public SampleMode getSampleMode(int sourceWidth, int sourceHeight, int width, int height) {
            return SampleMode.QUALITY;
        }

        @Override
        public float getScaleFactor(int sourceWidth, int sourceHeight, int width, int height) {
            // Takes the larger ratio so the image covers the target on both sides; e.g. 1000x800
            // to 300x300 gives max(0.3, 0.375)=0.375.
            return Math.max(((float) width) / ((float) sourceWidth), ((float) height) / ((float) sourceHeight));
        }
    }

    public static class None extends DownsampleStrategy {

        @Override
        public SampleMode getSampleMode(int sourceWidth, int sourceHeight, int width, int height) {
            return SampleMode.QUALITY;
        }

        @Override
        public float getScaleFactor(int sourceWidth, int sourceHeight, int width, int height) {
            // Decodes at source size with no scaling.
            return 1.0f;
        }
    }
}
