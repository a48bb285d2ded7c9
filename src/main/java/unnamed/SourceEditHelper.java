/*
 * Finds the first shelf book whose name matches and whose source the repository returns, and opens
 * the source editor with that source as the bookSource extra. When no book qualifies, an error
 * toast is shown instead.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;

import com.cynetec.books.greendao.entity.Book;
import com.cynetec.books.greendao.entity.rule.BookSource;
import com.cynetec.books.ui.activity.SourceEditActivity;

/** Opens the source editor on the source of the shelf's book of that name. */
public class SourceEditHelper {
    public static final SourceEditHelper instance = new SourceEditHelper();

    public void open(Context context, String bookName) {
        for (Book book : BookshelfRepository.getInstance().getBooks()) {
            // A book with a matching name but no source found is skipped.
            BookSource source = bookName.equals(book.getName()) ? BookSourceRepo.getBookSource(book.getSource()) : null;
            if (source != null) {
                context.startActivity(new Intent(context, SourceEditActivity.class).putExtra("bookSource", source));
                return;
            }
        }
        ToastUtils.showError("《" + bookName + "》的書源不能編輯");
    }
}
