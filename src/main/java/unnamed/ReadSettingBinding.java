/*
 * Binds the reader's settings menu: inflate or bind wraps the root LinearLayout, and the
 * constructor fetches each child through required. The fields are final and set once, so a binding
 * reflects the view tree as it was at bind time.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.novel.library.R;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Holds typed references to every view of the read_setting layout (the reader's settings menu).
 * bind fails unless all of them are present.
 */
public final class ReadSettingBinding implements ViewBinding {
    public final LinearLayout rootView;

    public final TextView textSizeDecrease;

    public final TextView textSizeValue;

    public final TextView textSizeIncrease;

    public final TextView languageToggle;

    public final TextView compositionCompact;

    public final TextView compositionNormal;

    public final TextView compositionLoose;

    public final TextView compositionWide;

    public final TextView compositionCustom;

    public final CircleImageView style0;

    public final CircleImageView style1;

    public final CircleImageView style2;

    public final CircleImageView style3;

    public final CircleImageView style4;

    public final TextView nightStyle;

    public final TextView indentButton;

    public final TextView pageModeButton;

    public final TextView orientationButton;

    public final TextView catalogButton;

    public final TextView searchButton;

    public final TextView moreButton;

    public final View navigationBarSpace;

    /**
     * Lookups run in field order, so when several views are missing, the exception names the first
     * one in this list. A root that is not a LinearLayout fails earlier, at the cast in bind.
     */
    private ReadSettingBinding(LinearLayout rootView) {
        this.rootView = rootView;
        textSizeDecrease = required(rootView, R.id.tv_size_minus);
        textSizeValue = required(rootView, R.id.tv_text_size);
        textSizeIncrease = required(rootView, R.id.tv_size_add);
        languageToggle = required(rootView, R.id.tv_language);
        compositionCompact = required(rootView, R.id.tv_com_compact);
        compositionNormal = required(rootView, R.id.tv_com_normal);
        compositionLoose = required(rootView, R.id.tv_com_loose);
        compositionWide = required(rootView, R.id.tv_com_wide);
        compositionCustom = required(rootView, R.id.tv_com_custom);
        style0 = required(rootView, R.id.civ_style0);
        style1 = required(rootView, R.id.civ_style1);
        style2 = required(rootView, R.id.civ_style2);
        style3 = required(rootView, R.id.civ_style3);
        style4 = required(rootView, R.id.civ_style4);
        nightStyle = required(rootView, R.id.tv_night);
        indentButton = required(rootView, R.id.tv_indent);
        pageModeButton = required(rootView, R.id.tv_page_mode);
        orientationButton = required(rootView, R.id.tv_orientation);
        catalogButton = required(rootView, R.id.tv_catalog);
        searchButton = required(rootView, R.id.tv_search);
        moreButton = required(rootView, R.id.tv_more);
        navigationBarSpace = required(rootView, R.id.vw_navigation_bar);
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static ReadSettingBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The layout is inflated unattached so that the return value is its own root, not parent,
        // and is then added to parent only when asked. Because the add happens before bind, a bind
        // failure leaves the view already in parent.
        View view = inflater.inflate(R.layout.read_setting, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    public static ReadSettingBinding bind(View rootView) {
        // rootView must be a LinearLayout; any other type throws ClassCastException before any
        // child is looked up.
        return new ReadSettingBinding((LinearLayout) rootView);
    }

    /** The view with that id; a missing one names its id, as the other bindings do. */
    private static <T extends View> T required(View rootView, int id) {
        // T is inferred from the field being assigned. A view with the right id but the wrong
        // class therefore passes here and fails with ClassCastException at that assignment in the
        // constructor.
        T view = ViewBindings.findChildViewById(rootView, id);
        if (view == null) {
            // getResourceName turns the numeric id into its package:type/name form, so the message
            // shows the layout's id name rather than a number.
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        return view;
    }
}
