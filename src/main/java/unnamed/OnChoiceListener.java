package unnamed;

/** Told which item of a choice dialog was picked; returns true to keep the dialog open. */
public interface OnChoiceListener<D> {
    /**
     * Return false to let the dialog close after the pick.
     */
    boolean onItemSelected(D dialog, CharSequence text, int index);
}
