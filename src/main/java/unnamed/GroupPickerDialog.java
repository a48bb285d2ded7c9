package unnamed;

import android.content.Context;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import com.cynetec.books.greendao.entity.BookGroup;
import com.cynetec.books.greendao.gen.BookGroupDao;

import java.util.List;
import java.util.UUID;

/** The bookshelf's groups: picks one from a list, or adds a new one by name. */
public class GroupPickerDialog {

    public interface Callback {
        void onGroupSelected(BookGroup group);

        void onCancel();
    }

    private final Context context;
    private boolean cancelableOutside = true;

    public GroupPickerDialog(Context context) {
        this.context = context;
    }

    private static BookGroupDao dao() {
        return DbHelper.getDaoSession().getBookGroupDao();
    }

    public void setCancelableOutside(boolean cancelableOutside) {
        this.cancelableOutside = cancelableOutside;
    }

    /** The groups in their order. */
    public List<BookGroup> getGroups() {
        // Ordered by Sort, the value saveGroups writes.
        return dao().queryBuilder().orderAsc(BookGroupDao.Properties.Sort).list();
    }

    /** Stores the groups' order as the list's. */
    public void saveGroups(List<BookGroup> groups) {
        // Each group's sort becomes its index, so sorts run from 0 with no gaps.
        for (int i = 0; i < groups.size(); i++) groups.get(i).setSort(i);
        // One transaction, so either every group's new sort is stored or none is.
        dao().updateInTx(groups);
    }

    /**
     * With pick, the list of groups with the checked one marked, and with canAdd a button that adds
     * a group; without pick, the name of a new group is asked for at once. The picked or added
     * group goes to the callback.
     */
    public void showAddGroup(boolean pick, boolean canAdd, int checked, Callback callback) {
        if (!pick) {
            showNameInput(callback);
            return;
        }
        List<BookGroup> groups = getGroups();
        CharSequence[] names = new CharSequence[groups.size()];
        for (int i = 0; i < names.length; i++) names[i] = groups.get(i).getName();
        // checked is the index marked in advance; -1 marks none.
        AlertDialog.Builder builder = new AlertDialog.Builder(context).setTitle("選擇分組")
            .setSingleChoiceItems(names, checked, (d, which) -> {
                d.dismiss();
                // which indexes groups, the same list the names were built from.
                callback.onGroupSelected(groups.get(which));
            })
            .setNegativeButton(android.R.string.cancel, (d, w) -> callback.onCancel());
        // Pressing this closes the list, then asks for a new group's name.
        if (canAdd) builder.setNeutralButton("新增分組", (d, w) -> showNameInput(callback));
        show(builder);
    }

    private void showNameInput(Callback callback) {
        EditText input = new EditText(context);
        input.setHint("分組名稱");
        show(new AlertDialog.Builder(context).setTitle("新增分組").setView(input)
            .setPositiveButton(android.R.string.ok, (d, w) -> {
                String name = input.getText().toString().trim();
                // A blank name is refused and reported as a cancel, so the callback always hears
                // back.
                if (name.isEmpty()) {
                    ToastUtils.showError("分組名稱不能為空");
                    callback.onCancel();
                    return;
                }
                // New groups go last: with 3 groups sorted 0 to 2, the count 3 becomes the new
                // sort.
                BookGroup group = new BookGroup(UUID.randomUUID().toString(), name, (int) dao().count());
                dao().insert(group);
                callback.onGroupSelected(group);
            })
            .setNegativeButton(android.R.string.cancel, (d, w) -> callback.onCancel()));
    }

    private void show(AlertDialog.Builder builder) {
        AlertDialog dialog = builder.create();
        dialog.setCanceledOnTouchOutside(cancelableOutside);
        dialog.show();
    }
}
