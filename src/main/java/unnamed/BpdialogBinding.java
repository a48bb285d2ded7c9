/*
 * View binding for the fragment_bpdialog layout: inflate builds the view tree and passes its root
 * to bind, which looks up the required open button and fails with the resource name if it is
 * absent.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.novel.library.R;

public final class BpdialogBinding implements ViewBinding {
  public final RelativeLayout rootView;

  public final Button openButton;

  public BpdialogBinding(RelativeLayout rootView, Button openButton) {
    this.rootView = rootView;
    this.openButton = openButton;
  }

  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }

  public static BpdialogBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false returns the layout root itself, not the parent, which bind
    // needs; the parent is then attached explicitly below.
    View root = inflater.inflate(R.layout.fragment_bpdialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static BpdialogBinding bind(View rootView) {
    int id;
    // The labelled block is left early when the button is missing, falling through to build the
    // error message from the ID.
    missingId: {
      id = R.id.bpdopen;
      Button openButton = (Button) ViewBindings.findChildViewById(rootView, id);
      if (openButton == null) {
        break missingId;
      }

      // The layout root is cast to RelativeLayout, so any other root type throws
      // ClassCastException.
      return new BpdialogBinding((RelativeLayout) rootView, openButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
