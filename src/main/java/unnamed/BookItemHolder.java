/*
 * Shows a book as one padded TextView holding its name over its author. bind writes into the view
 * that createView made.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cynetec.books.greendao.entity.Book;

/** A book's row: its name, and its author below. */
public class BookItemHolder extends ItemHolder<Book> {

    private TextView text;

    @Override
    public View createView(ViewGroup parent) {
        text = new TextView(parent.getContext());
        // Converts 10 dp to pixels, giving 20 px at a density of 2.0.
        int pad = (int) (10 * parent.getResources().getDisplayMetrics().density);
        text.setPadding(pad, pad, pad, pad);
        return text;
    }

    @Override
    public void bind(Book book, int position) {
        text.setText(book.getName() + "\n" + book.getAuthor());
    }
}
