/*
 * Shows the source passed in as pretty-printed JSON with HTML escaping off, so characters such as
 * < and = appear as typed. Saving parses the text with BookSourceImporter and accepts it only when
 * exactly one source comes back.
 */
package com.cynetec.books.ui.activity;

import android.widget.Button;
import android.widget.EditText;

import com.cynetec.books.greendao.entity.rule.BookSource;
import com.google.gson.GsonBuilder;
import com.novel.library.R;

import java.util.Collections;
import java.util.List;

import unnamed.BaseActivity;
import unnamed.BookSourceImporter;
import unnamed.BookSourceRepo;
import unnamed.ToastUtils;

/**
 * Edits one book source (the "bookSource" extra) as its JSON: every field and rule. Saving stores
 * it (under a new address, the old entry goes) and returns RESULT_OK.
 */
public class SourceEditActivity extends BaseActivity<Object> {
    private BookSource source;
    private EditText sourceText;

    @Override
    public void initLayout() {
        setContentView(R.layout.activity_source_edit);
    }

    @Override
    public void initViews() {
        source = getIntent().getParcelableExtra("bookSource");
        sourceText = findViewById(R.id.et_source_json);
        Button save = findViewById(R.id.btn_save);
        if (source != null) {
            setTitle(source.getSourceName());
            sourceText.setText(new GsonBuilder().setPrettyPrinting().disableHtmlEscaping().create().toJson(source));
        }
        save.setOnClickListener(v -> save());
    }

    public void save() {
        List<BookSource> edited = BookSourceImporter.importSources(sourceText.getText().toString());
        // Unparsable text, no source or several sources all give the same error, and the screen
        // stays open.
        if (edited == null || edited.size() != 1) {
            ToastUtils.showError("書源格式錯誤");
            return;
        }
        // When the sourceUrl changed, the old entry is deleted so the source is not kept under
        // both addresses; with no source passed in nothing is deleted.
        if (source != null && !source.getSourceUrl().equals(edited.get(0).getSourceUrl())) {
            BookSourceRepo.delete(source);
        }
        BookSourceRepo.saveSources(Collections.singletonList(edited.get(0)));
        ToastUtils.showSuccess("已儲存");
        setResult(RESULT_OK);
        finish();
    }
}
