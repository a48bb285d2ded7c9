/*
 * Imports book sources, reusing the edit layout with its save button relabelled for import. Text
 * that UrlUtils takes for an address is fetched with HttpUtils, other text passes as it is; both
 * go through one observer that parses the JSON, stores the sources, reports their count and closes
 * the screen.
 */
package com.cynetec.books.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.widget.Button;
import android.widget.EditText;

import com.cynetec.books.greendao.entity.rule.BookSource;
import com.novel.library.R;

import java.util.List;

import io.reactivex.Observable;
import unnamed.BaseActivity;
import unnamed.BaseObserver;
import unnamed.BookSourceImporter;
import unnamed.BookSourceRepo;
import unnamed.HttpUtils;
import unnamed.RxSchedulers;
import unnamed.ToastUtils;
import unnamed.UrlUtils;

/**
 * Imports book sources: the JSON text of one source or a list of them, pasted, or the address of
 * such a text, which is fetched. The sources are stored (same address replaces).
 */
public class SourceSubscribeActivity extends BaseActivity<Object> {
    private EditText sourceText;

    public static void start(Context context) {
        context.startActivity(new Intent(context, SourceSubscribeActivity.class));
    }

    @Override
    public void initLayout() {
        setContentView(R.layout.activity_source_edit);
    }

    @Override
    public void initViews() {
        setTitle(R.string.source_subscribe);
        sourceText = findViewById(R.id.et_source_json);
        Button importButton = findViewById(R.id.btn_save);
        importButton.setText(R.string.import_sources);
        importButton.setOnClickListener(v -> importSources(sourceText.getText().toString().trim()));
    }

    public void importSources(String text) {
        // fromCallable defers the fetch until subscription, so the request runs on the schedulers
        // RxSchedulers.ioToMain applies rather than inside the click.
        Observable<String> upstream = UrlUtils.isUrl(text)
                ? Observable.fromCallable(() -> HttpUtils.fetchPage(text, null))
                : Observable.just(text);
        RxSchedulers.ioToMain(upstream).subscribe(new BaseObserver<String>() {
            @Override
            public void onNext(String json) {
                List<BookSource> sources = BookSourceImporter.importSources(json);
                // Nothing is stored when the text does not parse or holds no source; the screen
                // stays open for another try.
                if (sources == null || sources.isEmpty()) {
                    ToastUtils.showError("沒有可匯入的書源");
                    return;
                }
                BookSourceRepo.saveSources(sources);
                ToastUtils.showSuccess("已匯入 " + sources.size() + " 個書源");
                finish();
            }

            @Override
            public void onError(Throwable e) {
                // Fetch failures end here with the error's message, and the screen stays open.
                ToastUtils.showError("無法取得書源：" + e.getMessage());
            }
        });
    }
}
