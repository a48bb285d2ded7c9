/*
 * Holds typed references to the named views of the menu_customize_com layout. inflate builds the
 * layout and hands it to bind. bind looks up each required child by id and either fills a new
 * instance through the constructor or throws a NullPointerException naming the first id it could
 * not find. Seven settings, named bottom, left, line, para, right, text and top, each get an add
 * button, a minus button, a SeekBar and a label; the remaining fields are normalComText,
 * tightComText, resetText and the navigation bar view. The root must be a LinearLayout, because
 * bind casts it to one.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.novel.library.R;

/**
 * Implements ViewBinding only through getRoot and adds no listeners or logic, so buttons, bars and
 * labels are wired together wherever the binding is used.
 */
public final class PopMenuBinding implements ViewBinding {
    /**
     * The view bind was called with, cast to LinearLayout; getRoot returns it.
     */
    public final LinearLayout rootView;

    /**
     * The bottom group is this field with bottomMinusButton, bottomProgress and bottomSpacingText,
     * bound from iv_bottom_add, iv_bottom_minus, sb_bottom_progress and tv_bottom_spacing.
     */
    public final AppCompatImageView bottomAddButton;

    public final AppCompatImageView bottomMinusButton;

    public final TextView bottomSpacingText;

    public final SeekBar bottomProgress;

    /**
     * The left, line, para, right, text and top groups follow the same pattern: iv_<name>_add,
     * iv_<name>_minus, sb_<name>_progress and tv_<name>_spacing.
     */
    public final AppCompatImageView leftAddButton;

    public final TextView leftSpacingText;

    public final AppCompatImageView leftMinusButton;

    public final SeekBar leftProgress;

    public final AppCompatImageView lineAddButton;

    public final TextView lineSpacingText;

    public final AppCompatImageView lineMinusButton;

    public final SeekBar lineProgress;

    public final AppCompatImageView paraAddButton;

    public final TextView paraSpacingText;

    public final AppCompatImageView paraMinusButton;

    /**
     * Declared among the para fields but bound from tv_normal_com, apart from the para group.
     */
    public final TextView normalComText;

    public final SeekBar paraProgress;

    public final AppCompatImageView rightAddButton;

    /**
     * Bound from tv_reset; like normalComText and tightComText, it has no matching SeekBar or
     * buttons.
     */
    public final TextView resetText;

    public final AppCompatImageView rightMinusButton;

    public final TextView rightSpacingText;

    public final SeekBar rightProgress;

    public final AppCompatImageView textAddButton;

    public final TextView textSpacingText;

    public final AppCompatImageView textMinusButton;

    public final TextView tightComText;

    public final SeekBar textProgress;

    public final AppCompatImageView topAddButton;

    public final TextView topSpacingText;

    public final AppCompatImageView topMinusButton;

    public final SeekBar topProgress;

    /**
     * Bound from vwNavigationBar as a plain View with no cast, so a view of any type with that id
     * is accepted.
     */
    public final View navigationBarView;

    /**
     * Parameters are grouped by type: image views first, then SeekBars, then TextViews, then the
     * navigation bar view, in alphabetical order within each group. This differs from the field
     * order. bind passes its arguments in exactly this order, and since many neighbours share a
     * type, a swapped pair would compile and bind the wrong view.
     */
    public PopMenuBinding(
            LinearLayout rootView,
            AppCompatImageView bottomAddButton,
            AppCompatImageView bottomMinusButton,
            AppCompatImageView leftAddButton,
            AppCompatImageView leftMinusButton,
            AppCompatImageView lineAddButton,
            AppCompatImageView lineMinusButton,
            AppCompatImageView paraAddButton,
            AppCompatImageView paraMinusButton,
            AppCompatImageView rightAddButton,
            AppCompatImageView rightMinusButton,
            AppCompatImageView textAddButton,
            AppCompatImageView textMinusButton,
            AppCompatImageView topAddButton,
            AppCompatImageView topMinusButton,
            SeekBar bottomProgress,
            SeekBar leftProgress,
            SeekBar lineProgress,
            SeekBar paraProgress,
            SeekBar rightProgress,
            SeekBar textProgress,
            SeekBar topProgress,
            TextView bottomSpacingText,
            TextView leftSpacingText,
            TextView lineSpacingText,
            TextView normalComText,
            TextView paraSpacingText,
            TextView resetText,
            TextView rightSpacingText,
            TextView textSpacingText,
            TextView tightComText,
            TextView topSpacingText,
            View navigationBarView) {
        // Plain assignment with no null checks; bind is what guarantees that each argument is
        // non-null.
        this.rootView = rootView;
        this.bottomAddButton = bottomAddButton;
        this.bottomMinusButton = bottomMinusButton;
        this.leftAddButton = leftAddButton;
        this.leftMinusButton = leftMinusButton;
        this.lineAddButton = lineAddButton;
        this.lineMinusButton = lineMinusButton;
        this.paraAddButton = paraAddButton;
        this.paraMinusButton = paraMinusButton;
        this.rightAddButton = rightAddButton;
        this.rightMinusButton = rightMinusButton;
        this.textAddButton = textAddButton;
        this.textMinusButton = textMinusButton;
        this.topAddButton = topAddButton;
        this.topMinusButton = topMinusButton;
        this.bottomProgress = bottomProgress;
        this.leftProgress = leftProgress;
        this.lineProgress = lineProgress;
        this.paraProgress = paraProgress;
        this.rightProgress = rightProgress;
        this.textProgress = textProgress;
        this.topProgress = topProgress;
        this.bottomSpacingText = bottomSpacingText;
        this.leftSpacingText = leftSpacingText;
        this.lineSpacingText = lineSpacingText;
        this.normalComText = normalComText;
        this.paraSpacingText = paraSpacingText;
        this.resetText = resetText;
        this.rightSpacingText = rightSpacingText;
        this.textSpacingText = textSpacingText;
        this.tightComText = tightComText;
        this.topSpacingText = topSpacingText;
        this.navigationBarView = navigationBarView;
    }

    /**
     * Narrows ViewBinding's View return type to LinearLayout, so callers get the root without a
     * cast.
     */
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Always inflates with attach set to false and adds the view afterwards if asked, because
     * LayoutInflater returns the parent rather than the inflated view when attaching, and bind
     * needs the layout's own root. With attachToParent true the parent must be non-null, or
     * addView throws a NullPointerException. With false, the parent only supplies layout params
     * and may be null.
     */
    public static PopMenuBinding inflate(
            LayoutInflater inflater,
            ViewGroup parent,
            boolean attachToParent) {
        View view = inflater.inflate(R.layout.menu_customize_com, parent, false);
        if (attachToParent) {
            // The view is added before bind runs, so a bind that fails still leaves the view
            // attached to the parent.
            parent.addView(view);
        }
        return bind(view);
    }

    /**
     * Looks up each required view in a fixed order, with one nested check per view. The first
     * lookup that returns null skips all the remaining ones and falls through to the throw at the
     * end. The id variable is updated before every lookup, so when the chain breaks it still holds
     * the id that failed. For example, if iv_left_add is missing, id equals R.id.iv_left_add when
     * control falls out, and the message ends with that resource's name.
     */
    public static PopMenuBinding bind(View rootView) {
        // Image views are looked up first, in the same order as the constructor's image-view
        // parameters.
        int id = R.id.iv_bottom_add;
        // Each cast throws ClassCastException if a view with this id exists but has another type;
        // only a missing view leads to the NullPointerException.
        AppCompatImageView bottomAddButton = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
        if (bottomAddButton != null) {
            id = R.id.iv_bottom_minus;
            AppCompatImageView bottomMinusButton = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
            if (bottomMinusButton != null) {
                id = R.id.iv_left_add;
                AppCompatImageView leftAddButton = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
                if (leftAddButton != null) {
                    id = R.id.iv_left_minus;
                    AppCompatImageView leftMinusButton = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
                    if (leftMinusButton != null) {
                        // Within each pair the add button is looked up before the minus button, so
                        // a layout missing both reports the add id.
                        id = R.id.iv_line_add;
                        AppCompatImageView lineAddButton = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
                        if (lineAddButton != null) {
                            id = R.id.iv_line_minus;
                            AppCompatImageView lineMinusButton = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
                            if (lineMinusButton != null) {
                                id = R.id.iv_para_add;
                                AppCompatImageView paraAddButton = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
                                if (paraAddButton != null) {
                                    id = R.id.iv_para_minus;
                                    AppCompatImageView paraMinusButton = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
                                    if (paraMinusButton != null) {
                                        // Right comes before text and top, following the
                                        // alphabetical order of the group names.
                                        id = R.id.iv_right_add;
                                        AppCompatImageView rightAddButton = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
                                        if (rightAddButton != null) {
                                            id = R.id.iv_right_minus;
                                            AppCompatImageView rightMinusButton = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
                                            if (rightMinusButton != null) {
                                                id = R.id.iv_text_add;
                                                AppCompatImageView textAddButton = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
                                                if (textAddButton != null) {
                                                    id = R.id.iv_text_minus;
                                                    AppCompatImageView textMinusButton = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
                                                    if (textMinusButton != null) {
                                                        // Top comes last among the pairs, so a missing top
                                                        // button is reported only after every other image
                                                        // view was found.
                                                        id = R.id.iv_top_add;
                                                        AppCompatImageView topAddButton = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
                                                        if (topAddButton != null) {
                                                            id = R.id.iv_top_minus;
                                                            AppCompatImageView topMinusButton = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
                                                            if (topMinusButton != null) {
                                                                // SeekBars come next; reaching here means all
                                                                // fourteen image views were found.
                                                                id = R.id.sb_bottom_progress;
                                                                SeekBar bottomProgress = (SeekBar) ViewBindings.findChildViewById(rootView, id);
                                                                if (bottomProgress != null) {
                                                                    id = R.id.sb_left_progress;
                                                                    SeekBar leftProgress = (SeekBar) ViewBindings.findChildViewById(rootView, id);
                                                                    if (leftProgress != null) {
                                                                        // The order among the bars matters only for which id
                                                                        // is reported when several are missing.
                                                                        id = R.id.sb_line_progress;
                                                                        SeekBar lineProgress = (SeekBar) ViewBindings.findChildViewById(rootView, id);
                                                                        if (lineProgress != null) {
                                                                            id = R.id.sb_para_progress;
                                                                            SeekBar paraProgress = (SeekBar) ViewBindings.findChildViewById(rootView, id);
                                                                            if (paraProgress != null) {
                                                                                id = R.id.sb_right_progress;
                                                                                SeekBar rightProgress = (SeekBar) ViewBindings.findChildViewById(rootView, id);
                                                                                if (rightProgress != null) {
                                                                                    id = R.id.sb_text_progress;
                                                                                    SeekBar textProgress = (SeekBar) ViewBindings.findChildViewById(rootView, id);
                                                                                    if (textProgress != null) {
                                                                                        id = R.id.sb_top_progress;
                                                                                        SeekBar topProgress = (SeekBar) ViewBindings.findChildViewById(rootView, id);
                                                                                        if (topProgress != null) {
                                                                                            // TextViews follow; reaching here means all seven
                                                                                            // SeekBars were found.
                                                                                            id = R.id.tv_bottom_spacing;
                                                                                            TextView bottomSpacingText = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                                                            if (bottomSpacingText != null) {
                                                                                                id = R.id.tv_left_spacing;
                                                                                                TextView leftSpacingText = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                                                                if (leftSpacingText != null) {
                                                                                                // The indentation stops deepening here, but each
                                                                                                // lookup still runs only if every earlier one
                                                                                                // succeeded.
                                                                                                id = R.id.tv_line_spacing;
                                                                                                TextView lineSpacingText = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                                                                if (lineSpacingText != null) {
                                                                                                // Label ids are taken in alphabetical order, so
                                                                                                // tv_normal_com falls between the line and para
                                                                                                // labels.
                                                                                                id = R.id.tv_normal_com;
                                                                                                TextView normalComText = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                                                                if (normalComText != null) {
                                                                                                id = R.id.tv_para_spacing;
                                                                                                TextView paraSpacingText = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                                                                if (paraSpacingText != null) {
                                                                                                id = R.id.tv_reset;
                                                                                                TextView resetText = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                                                                if (resetText != null) {
                                                                                                id = R.id.tv_right_spacing;
                                                                                                TextView rightSpacingText = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                                                                if (rightSpacingText != null) {
                                                                                                id = R.id.tv_text_spacing;
                                                                                                TextView textSpacingText = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                                                                if (textSpacingText != null) {
                                                                                                // tv_tight_com is checked after tv_text_spacing,
                                                                                                // again by alphabetical id order.
                                                                                                id = R.id.tv_tight_com;
                                                                                                TextView tightComText = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                                                                if (tightComText != null) {
                                                                                                id = R.id.tv_top_spacing;
                                                                                                TextView topSpacingText = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                                                                if (topSpacingText != null) {
                                                                                                // This is the last lookup; once it succeeds, all
                                                                                                // thirty-two child views are present.
                                                                                                id = R.id.vwNavigationBar;
                                                                                                View vwNavigationBar = ViewBindings.findChildViewById(rootView, id);
                                                                                                if (vwNavigationBar != null) {
                                                                                                    // Reached only when every lookup succeeded; the cast
                                                                                                    // to LinearLayout still throws ClassCastException if
                                                                                                    // the root has another type, even with all children
                                                                                                    // present.
                                                                                                    return new PopMenuBinding((LinearLayout) rootView, bottomAddButton, bottomMinusButton,
                                                                                                            leftAddButton, leftMinusButton, lineAddButton, lineMinusButton, paraAddButton, paraMinusButton,
                                                                                                            rightAddButton, rightMinusButton, textAddButton, textMinusButton, topAddButton, topMinusButton,
                                                                                                            bottomProgress, leftProgress, lineProgress, paraProgress, rightProgress, textProgress, topProgress,
                                                                                                            bottomSpacingText, leftSpacingText, lineSpacingText, normalComText, paraSpacingText, resetText, rightSpacingText,
                                                                                                            textSpacingText, tightComText, topSpacingText, vwNavigationBar);
                                                                                                }
                                                                                                }
                                                                                                }
                                                                                                }
                                                                                                }
                                                                                                }
                                                                                                }
                                                                                                }
                                                                                                }
                                                                                                }
                                                                                            }
                                                                                        }
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only through a failed lookup, because the success path returns; getResourceName
        // turns the failed id into its full resource name for the message.
        String resourceName = rootView.getResources().getResourceName(id);
        // Thrown as a NullPointerException, so callers of bind or inflate see a missing view as an
        // unchecked failure.
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
