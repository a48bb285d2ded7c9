/*
 * Draws a card through a RoundedBackgroundDrawable set as its background, which holds the color,
 * radius and a padding value. That padding serves as both the inset and the max elevation. The
 * view itself gets native elevation and outline clipping. Every change to the shadow size
 * recomputes the card's shadow padding.
 */
package unnamed;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.View;

public class LollipopCardDelegate implements CardRenderer {

	@Override
	public void onSetup() {
	}

	@Override
	public void updateShadowPadding(CardHost cardView) {
		// With compat padding off, padding is zero. With it on, padding comes from the inset and
		// radius, rounded up and mirrored on opposite sides.
		if (!cardView.getUseCompatPadding()) {
			cardView.setShadowPadding(0, 0, 0, 0);
		} else {

			float inset = getInset(cardView);
			float radius = getRadius(cardView);
			int spX = (int) Math.ceil(ShadowPaddingCalculator.horizontalPadding(inset, radius, cardView
				.getPreventCornerOverlap()));
			int spY = (int) Math.ceil(ShadowPaddingCalculator.verticalPadding(inset, radius, cardView
				.getPreventCornerOverlap()));
			cardView.setShadowPadding(spX, spY, spX, spY);
		}
	}

	/**
	 * Must run before the other methods, since they cast the card background to
	 * RoundedBackgroundDrawable.
	 */
	@Override
	public void initialize(CardHost cardView, Context context,
						   ColorStateList backgroundColor, float radius,
						   float elevation, float maxElevation) {

		RoundedBackgroundDrawable bg = new RoundedBackgroundDrawable(backgroundColor, radius);
		cardView.setCardBackground(bg);
		View view = cardView.getCardView();
		view.setClipToOutline(true);
		view.setElevation(elevation);
		// maxElevation is what gets stored as the drawable padding here.
		setShadowSize(cardView, maxElevation);
	}

	@Override
	public void setBackgroundColor(CardHost cardView, ColorStateList color) {
		getCardDrawable(cardView).setColor(color);
	}

	@Override
	public ColorStateList getBackgroundColor(CardHost cardView) {
		return getCardDrawable(cardView).getColor();
	}

	@Override
	public float getInset(CardHost cardView) {
		return getCardDrawable(cardView).getPadding();
	}

	@Override
	public void setShadowSize(CardHost cardView, float maxElevation) {
		getCardDrawable(cardView).setPadding(maxElevation, cardView.getUseCompatPadding(),
			cardView.getPreventCornerOverlap());
		updateShadowPadding(cardView);
	}

	@Override
	public void setRadius(CardHost cardView, float radius) {
		getCardDrawable(cardView).setRadius(radius);
	}

	@Override
	public float getRadius(CardHost cardView) {
		return getCardDrawable(cardView).getRadius();
	}

	@Override
	public void setElevation(CardHost cardView, float elevation) {
		cardView.getCardView().setElevation(elevation);
	}

	@Override
	public float getElevation(CardHost cardView) {
		return cardView.getCardView().getElevation();
	}

	/**
	 * Twice the radius, so both rounded corners fit; a radius of 8 gives 16.
	 */
	@Override
	public float getMinHeight(CardHost cardView) {
		return getRadius(cardView) * 2;
	}

	@Override
	public float getMaxElevation(CardHost cardView) {
		return getCardDrawable(cardView).getPadding();
	}

	/**
	 * Reapplies the current padding so the drawable and shadow padding pick up the latest
	 * compat-padding and corner-overlap flags.
	 */
	@Override
	public void refreshShadowSize(CardHost cardView) {
		setShadowSize(cardView, getInset(cardView));
	}

	@Override
	public void refreshShadow(CardHost cardView) {
		setShadowSize(cardView, getInset(cardView));
	}

	public final RoundedBackgroundDrawable getCardDrawable(CardHost cardView) {
		// Throws ClassCastException if the background has been replaced by another drawable type.
		return (RoundedBackgroundDrawable) cardView.getCardBackground();
	}
}
