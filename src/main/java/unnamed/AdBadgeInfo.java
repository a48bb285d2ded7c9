/*
 * Holds the look of an ad's attribution badge as read-only values: the text with its colour and
 * size, the background colour, and the image frames with a frame duration. Every field is final
 * and public, and each getter returns its field unchanged. The list reference is stored as passed,
 * so later changes to it by its owner show through.
 */
package unnamed;

import java.util.List;

/**
 * What an ad's attribution badge shows: its colours, text and the frames of its image.
 */
public final class AdBadgeInfo {
    public final String text;
    public final int backgroundColor;
    public final int textColor;
    public final int textSize;
    public final List<BadgeImage> images;
    public final int frameDuration;

    public AdBadgeInfo(String text, int backgroundColor, int textColor, int textSize, List<BadgeImage> images,
                       int frameDuration) {
        this.text = text;
        this.backgroundColor = backgroundColor;
        this.textColor = textColor;
        this.textSize = textSize;
        this.images = images;
        this.frameDuration = frameDuration;
    }

    public String getText() {
        return text;
    }

    public int getBackgroundColor() {
        return backgroundColor;
    }

    public int getTextColor() {
        return textColor;
    }

    public int getTextSize() {
        return textSize;
    }

    public List<BadgeImage> getImages() {
        return images;
    }

    public int getFrameDuration() {
        return frameDuration;
    }
}
