package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * A fragment built in steps: onCreateView makes the view, then initData reads what it shows,
 * initWidget fills the views and onViewCreated() binds the listeners. The subscriptions added
 * with addDisposable are disposed of with the view (release).
 */
public abstract class BaseFragment extends Fragment {

    private final CompositeDisposable disposables = new CompositeDisposable();

    public abstract View onCreateView(LayoutInflater inflater, ViewGroup container);

    /**
     * Final, so subclasses implement the two-argument form, which does not get the saved state.
     */
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return onCreateView(inflater, container);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Order matters: data is read before the widgets are filled, and listeners bind last.
        initData(savedInstanceState);
        initWidget(savedInstanceState);
        onViewCreated();
    }

    public void initData(Bundle savedInstanceState) {
    }

    public void initWidget(Bundle savedInstanceState) {
    }

    /** Runs once the view is filled: binds the listeners. */
    public void onViewCreated() {
    }

    public void addDisposable(Disposable disposable) {
        disposables.add(disposable);
    }

    /** Disposes of the subscriptions still running. */
    public void release() {
        // clear() disposes of them but keeps the container usable, so a recreated view can add
        // again.
        disposables.clear();
    }

    @Override
    public void onDestroyView() {
        // Runs before super, so subscriptions stop while the view still exists.
        release();
        super.onDestroyView();
    }
}
