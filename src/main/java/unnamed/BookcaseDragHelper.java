package unnamed;

/** Drag to reorder in a list (the bookshelf, the groups). */
public class BookcaseDragHelper {

    /** What the list does when a dragged row passes another, and when the drag ends. */
    public interface Listener {
        /**
         * ShelfAdapter swaps the rows here and saves the order only in onDragFinished.
         */
        void onItemMove(int from, int to);

        void onDragFinished();
    }
}
