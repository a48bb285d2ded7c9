/*
 * Builds an ad badge view: a rounded rectangle in the info's background color that holds an
 * optional text label and an image placed after it. With two or more images, the image view's
 * background becomes a frame animation that starts once the badge is attached to a window. With
 * one image it is shown as a still, and a null or empty list leaves the image view blank.
 */
package unnamed;

import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.dynamic.ObjectWrapper;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.List;

@AdsInternalApi
public final class AnimatedAdBadge extends RelativeLayout {
    /**
     * The eight values give an x and a y radius for each of the four corners, in pixels.
     */
    public static final float[] ROUND_RADII = new float[]{5.0f, 5.0f, 5.0f, 5.0f, 5.0f, 5.0f, 5.0f, 5.0f};
    /**
     * Set only when there are two or more images; onAttachedToWindow starts it.
     */
    public AnimationDrawable animation;

    public AnimatedAdBadge(Context context, AdBadgeInfo animatedAdBadgeInfo, LayoutParams adViewParams) {
        super(context);
        Preconditions.checkNotNull(animatedAdBadgeInfo);
        ShapeDrawable backgroundDrawable = new ShapeDrawable(new RoundRectShape(ROUND_RADII, null, null));
        backgroundDrawable.getPaint().setColor(animatedAdBadgeInfo.getBackgroundColor());
        setLayoutParams(adViewParams);
        AdsServices.viewCompat().setBackground(this, backgroundDrawable);
        // -2 is WRAP_CONTENT; these params go to the image view, not the label.
        LayoutParams adBadgeParams = new LayoutParams(-2, -2);
        if (!TextUtils.isEmpty(animatedAdBadgeInfo.getText())) {
            TextView text = new TextView(context);
            text.setLayoutParams(new LayoutParams(-2, -2));
            text.setId(1195835393);
            text.setTypeface(Typeface.DEFAULT);
            text.setText(animatedAdBadgeInfo.getText());
            text.setTextColor(animatedAdBadgeInfo.getTextColor());
            text.setTextSize(animatedAdBadgeInfo.getTextSize());
            AdsClient.util();
            int px = DisplayUtils.dpToPx(context, 4);
            AdsClient.util();
            text.setPadding(px, 0, DisplayUtils.dpToPx(context, 4), 0);
            addView(text);
            // Rule 1 is RIGHT_OF, which places the image after the label; without text, the image
            // keeps the layout's default position.
            adBadgeParams.addRule(1, text.getId());
        }
        ImageView image = new ImageView(context);
        image.setLayoutParams(adBadgeParams);
        image.setId(1195835394);
        List<BadgeImage> drawables = animatedAdBadgeInfo.getImages();
        if (drawables != null && drawables.size() > 1) {
            this.animation = new AnimationDrawable();
            for (BadgeImage drawableRef : drawables) {
                // Each frame is unwrapped on its own, so one bad frame is logged and skipped while
                // the rest still animate.
                try {
                    this.animation.addFrame((Drawable) ObjectWrapper.unwrap(drawableRef.getImageWrapper()),
                            animatedAdBadgeInfo.getFrameDuration());
                } catch (Exception e) {
                    AdLog.error("Error while getting drawable.", e);
                }
            }
            AdsServices.viewCompat().setBackground(image, this.animation);
        } else if (drawables != null && drawables.size() == 1) {
            try {
                image.setImageDrawable((Drawable) ObjectWrapper.unwrap(drawables.get(0).getImageWrapper()));
            } catch (Exception e) {
                AdLog.error("Error while getting drawable.", e);
            }
        }
        addView(image);
    }

    @Override
    public final void onAttachedToWindow() {
        // AnimationDrawable does not start by itself, so it is started here each time the view is
        // attached.
        AnimationDrawable animationDrawable = this.animation;
        if (animationDrawable != null) {
            animationDrawable.start();
        }
        super.onAttachedToWindow();
    }
}
