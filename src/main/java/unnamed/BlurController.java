package unnamed;

/**
 * Sets an ad overlay's background: transparent or not, blurred or not.
 */
public interface BlurController {
    void setTransparentBackground(boolean transparent);

    /**
     * The radius is passed even when blur is false.
     */
    void setBlur(boolean blur, float radius);
}
