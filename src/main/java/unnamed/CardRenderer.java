/*
 * Every method except onSetup receives the CardHost it acts on. The host exposes its background
 * drawable, its compat-padding and corner-overlap flags, and setShadowPadding, through which a
 * renderer reports the space its shadow takes around the card.
 */
package unnamed;

import android.content.Context;
import android.content.res.ColorStateList;

/**
 * Draws a card view's background and shadow, one implementation per platform level.
 */
public interface CardRenderer {
	/**
	 * The starting colour, corner radius, elevation and maximum elevation all arrive in this one
	 * call.
	 */
	void initialize(CardHost cardView, Context context, ColorStateList backgroundColor, float radius,
					float elevation, float maxElevation);

	void setRadius(CardHost cardView, float radius);

	float getRadius(CardHost cardView);

	void setElevation(CardHost cardView, float elevation);

	float getElevation(CardHost cardView);

	void onSetup();

	void setShadowSize(CardHost cardView, float maxElevation);

	float getMaxElevation(CardHost cardView);

	float getMinHeight(CardHost cardView);

	float getInset(CardHost cardView);

	void updateShadowPadding(CardHost cardView);

	void refreshShadowSize(CardHost cardView);

	void refreshShadow(CardHost cardView);

	void setBackgroundColor(CardHost cardView, ColorStateList color);

	ColorStateList getBackgroundColor(CardHost cardView);
}
