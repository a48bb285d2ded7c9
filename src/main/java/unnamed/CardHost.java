package unnamed;

import android.graphics.drawable.Drawable;
import android.view.View;

/**
 * The card view as its renderer sees it.
 */
public interface CardHost {
	void setCardBackground(Drawable drawable);

	Drawable getCardBackground();

	boolean getUseCompatPadding();

	boolean getPreventCornerOverlap();

	/**
	 * The room the renderer keeps on each side of the card for its shadow.
	 */
	void setShadowPadding(int left, int top, int right, int bottom);

	View getCardView();
}
