/*
 * Builds a settings and account screen from an inflated view binding. initData loads the current
 * user, read style, option labels and theme index; initWidget fills the labels and the logout
 * long-press; onViewCreated wires each row to its handler. Local backup and restore go through
 * BackupManager and are posted via the handler, while web backup and restore call UserManager and
 * show progressDialog while the request runs. Both web calls store their subscription in
 * syncDisposable, so cancelling the dialog disposes whichever request started last. The login and
 * settings screens report back through onActivityResult, which updates logined and the user name
 * label.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.microsoft.appcenter.distribute.Distribute;
import com.novel.library.R;
import com.cynetec.books.application.App;
import com.cynetec.books.ui.activity.BookSourceActivity;
import com.cynetec.books.ui.activity.LoginActivity;
import com.cynetec.books.ui.activity.MoreSettingActivity;
import com.cynetec.books.ui.activity.ReadRecordActivity;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import com.cynetec.books.greendao.entity.Book;

import io.reactivex.disposables.Disposable;

public class BackupFragment extends BaseFragment {


    /**
     * Reloaded from UserManager in initData and again after a login result; it can be null when
     * nobody is signed in.
     */
    public UserInfo currentUser;
    /**
     * True only when a user exists with a non-empty name. It gates web backup and the login
     * screen, and is cleared by the logout long-press and by request code 1019.
     */
    public boolean logined;
    /**
     * Holds the latest web request subscription and is overwritten by each sync or restore;
     * cancelSync disposes it.
     */
    public Disposable syncDisposable;
    public LoadingDialog progressDialog;

    public String[] localOptions;
    public ReadStyle settings;

    /**
     * themeMode is used as an index into this array, so theme_mode_arr must have entries at
     * indexes 0 to 2.
     */
    public String[] themeNames;
    public int themeMode;
    /**
     * The third entry is rewritten on each web-backup click so its label shows the current
     * auto-sync state.
     */
    public String[] webOptions;

    public BackupBinding binding;

    @SuppressLint("HandlerLeak")
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    binding.userNameText.setText("登入/註冊");
                    break;
                case 2:
                    backupToFile();
                    break;
                case 3:
                    restoreFromFile();
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * An empty bookshelf shows a toast and returns, so BackupManager is only reached when there is
     * at least one book.
     */
    public final void backupToFile() {

        List<Book> list = BookshelfRepository.getInstance().getBooks();

        if (list.size() == 0) {
            ToastUtils.showShort("當前書架無任何書籍，無法備份！");
            return;
        }

        BackupManager.instance.backup(getActivity());
    }


    /**
     * context and shareText are read once at bind time, so a later change to the share URL is not
     * seen until the buttons are bound again.
     */
    public final void bindShareButtons() {
        Context context = this.getContext();
        String shareText = getString(R.string.share_text) + AppSettings.instance.getShareUrl();
        binding.shareItem.setOnClickListener(view -> shareApp(context, shareText, view));
        binding.policyItem.setOnClickListener(view -> openPolicy(context, view));
        binding.disclaimerItem.setOnClickListener(view -> openDisclaimer(context, view));
        binding.updateItem.setOnClickListener(view -> openCheckUpdate(view));
    }


    public final void refreshUserInfo() {

    }

    /**
     * Shows the progress dialog, then asks UserManager to restore data for currentUser; each
     * outcome path below dismisses the dialog.
     */
    public final void restoreFromWeb() {

        this.progressDialog.show();

        UserManager.instance.restore(this.currentUser).subscribe(new ResultCallback<ApiResult>() {
            @Override
            public void onSuccess(ApiResult apiResult) {
                // Codes above 100 are treated as failures: the result text is shown as the message
                // and nothing is imported.
                if(apiResult.getCode() > 100) {
                    ToastUtils.showShort(apiResult.getResult().toString());
                    progressDialog.dismiss();
                    return;
                }
                // Code 2 imports the result as a book list; any other code of 100 or below goes to
                // importBookshelf.
                if(2 == apiResult.getCode()) {
                    AppMain.instance.importBookList(apiResult.getResult());
                } else {
                    AppMain.instance.importBookshelf(apiResult.getResult());
                }
                progressDialog.dismiss();
            }

            @Override
            public void onError(Throwable e) {
                if (App.isDebug()) {
                    e.printStackTrace();
                }
                ToastUtils.showShort("匯入失敗，請稍後重試。");
                progressDialog.dismiss();
            }

            @Override
            public void onSubscribe(Disposable d) {
                // Registered with the base class and also kept here so that cancelling the loading
                // dialog can dispose it.
                addDisposable(d);
                syncDisposable = d;
            }
        });

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container) {
        this.binding = BackupBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    /**
     * Does nothing when no web request has started yet.
     */
    private void cancelSync() {
        if(null != this.syncDisposable) {
            syncDisposable.dispose();
        }
    }

    public final void restoreFromFile() {
        BackupManager.instance.restore(getActivity());
    }

    /**
     * Opens the login screen only when signed out; its 1003 result is handled in onActivityResult.
     */
    private void onLoginClick(View view) {
        if(!logined) {
            Intent intent = new Intent(this.getActivity(), LoginActivity.class);
            startActivityForResult(intent, 1003);
        }
    }

    /**
     * When signed out, this shows a toast and redirects to login instead of opening the sync menu.
     */
    private void onWebBackupClick(View view) {
        if (!logined) {
            ToastUtils.showShort("請先登入！");
            Intent intent = new Intent(this.getActivity(), LoginActivity.class);
            startActivityForResult(intent, 1003);
            return;
        }

        if (settings.isAutoSyn()) {
            webOptions[2] = App.getInstance().getString(R.string.menu_backup_autoSyn) + "已開啟";
        } else {
            webOptions[2] = App.getInstance().getString(R.string.menu_backup_autoSyn) + "已關閉";
        }
        SingleChoiceDialog
                .newInstance("同步書架", webOptions)
                .setOnChoiceListener((dialog, text, which) -> {
                    // Choice 0 uploads with toasts shown because auto is false, 1 restores from
                    // the web, and 2 flips daily auto-sync and persists the read style.
                    switch (which) {
                        case 0:
                            syncToWeb(false);
                            break;
                        case 1:
                            restoreFromWeb();
                            break;
                        case 2:
                            String msg;
                            if(settings.isAutoSyn()) {
                                settings.setAutoSyn(false);
                                msg = "每日自動同步已關閉！";
                            } else {
                                settings.setAutoSyn(true);
                                msg = "每日自動同步已開啟！";
                            }
                            SettingsProvider.saveReadStyle(settings);
                            ToastUtils.showLong(msg);
                            break;
                    }

                    return false;
                })
                .setNegativeButton(R.string.cancel)
                .show();


    }

    /**
     * The current mode is preselected, and picking it again returns early without saving or
     * reapplying anything.
     */
    private void onThemeSelected(View view) {
        SingleChoiceDialog
                .newInstance("主題模式", themeNames)
                .setSelectedIndex(themeMode)
                .setOnChoiceListener((dialog, text, which) -> {
                    if (themeMode == which) {
                        return false;
                    }
                    themeMode = which;
                    // Mode 0 sets isNightFS to true and leaves the read style untouched; modes 1
                    // and 2 clear isNightFS and store the day or night choice in the read style.
                    switch (themeMode) {
                        case 0: // 跟隨系統
                            AppConfig.getInstance().putBoolean(this.getString(R.string.isNightFS), true);
                            break;
                        case 1: // 日間
                            AppConfig.getInstance().putBoolean(this.getString(R.string.isNightFS), false);
                            settings.setDayStyle(true);
                            SettingsProvider.saveReadStyle(settings);
                            break;
                        case 2: // 夜間
                            AppConfig.getInstance().putBoolean(this.getString(R.string.isNightFS), false);
                            settings.setDayStyle(false);
                            SettingsProvider.saveReadStyle(settings);
                            break;
                    }
                    dialog.dismiss();
                    // The label and the applied theme change only after the new mode has been
                    // stored.
                    binding.themeModeText.setText(themeNames[themeMode]);
                    App.getConfig().applyTheme();
                    return false;
                })
                .setNegativeButton(R.string.cancel)
                .show();
    }

    @Override
    public void onViewCreated() {
        super.onViewCreated();

        this.bindShareButtons();

        binding.loginItem.setOnClickListener(this::onLoginClick);
        binding.webBackupItem.setOnClickListener(this::onWebBackupClick);
        binding.bookSourceItem.setOnClickListener(this::openBookSources);
        binding.localBackupItem.setOnClickListener(this::openLocalBackup);
        binding.readRecordItem.setOnClickListener(this::openReadRecords);
        binding.moreSettingItem.setOnClickListener(this::openMoreSettings);
        binding.helpItem.setOnClickListener(this::openHelp);
        binding.themeItem.setOnClickListener(this::onThemeSelected);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);


        UserInfo userInfo = UserManager.instance.getCurrentUser();
        this.currentUser = userInfo;
        // A user object with an empty name counts as signed out, the same as a null user.
        this.logined = userInfo != null && !TextUtils.isEmpty(userInfo.getUserName());

        settings = SettingsProvider.getReadStyle();

        localOptions = new String[]{
                App.getInstance().getResources().getString(R.string.menu_backup_backup),
                App.getInstance().getResources().getString(R.string.menu_backup_restore)
        };

        webOptions = new String[]{
                App.getInstance().getString(R.string.menu_backup_webBackup),
                App.getInstance().getString(R.string.menu_backup_webRestore),
                App.getInstance().getString(R.string.menu_backup_autoSyn)
        };

        // 白天是1，夜間是2，跟隨系統是0
        themeMode = App.getConfig().isNightMode() ? 0 : (settings.isDayStyle() ? 1 : 2);

        // Names are indexed by themeMode, which is 0 when the config reports night mode, otherwise
        // 1 or 2 from the read style.
        themeNames = this.getResources().getStringArray(R.array.theme_mode_arr);

        // Cancelling this dialog disposes the running web request through cancelSync.
        progressDialog = new LoadingDialog(getContext(), "正在同步", () -> {
            cancelSync();
        });
    }

    @Override
    public void initWidget(Bundle savedInstanceState) {
        super.initWidget(savedInstanceState);
        if (logined) {
            binding.userNameText.setText(currentUser.getUserName());
        }

        binding.versionText.setText(String.format("%s(%d)", "112-10142135", 112));
        binding.themeModeText.setText(themeNames[themeMode]);

        binding.loginItem.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                // A long press signs out: it clears logined, logs out, and posts message 1 to
                // reset the label. Returning true consumes the long press.
                logined = false;
                UserManager.instance.logout();
                handler.sendEmptyMessage(1);
                ToastUtils.show("已經退出登入帳戶");
                return true;
            }
        });

        refreshUserInfo();
    }

    private void openBookSources(View view) {
        Intent intent = new Intent(getContext(), BookSourceActivity.class);
        startActivity(intent);
    }

    private void openLocalBackup(View view) {
        SingleChoiceDialog
                .newInstance(getContext().getResources().getString(R.string.menu_bookcase_backup), localOptions)
                .setOnChoiceListener((dialog, text, which) -> {
                    // Choice 0 posts message 2 (backup) and choice 1 posts message 3 (restore) to
                    // the handler.
                    switch (which) {
                        case 0:
                            handler.sendMessage(handler.obtainMessage(2));
                            break;
                        case 1:
                            handler.sendMessage(handler.obtainMessage(3));
                            break;
                    }
                    return false;
                })
                .setNegativeButton(R.string.cancel)
                .show();
    }

    private void openReadRecords(View view) {
        Intent intent = new Intent(getContext(), ReadRecordActivity.class);
        startActivity(intent);
    }

    private void openMoreSettings(View view) {
        Intent intent = new Intent(getActivity(), MoreSettingActivity.class);
        // Started for result 1017 so that onActivityResult can check the result_need_refresh
        // extra.
        startActivityForResult(intent, 1017);
    }

    private void openHelp(View view) {
        AppMain.instance.showHelp(getContext());
    }

    public static void shareApp(Context context, String content, View view) {
        ShareUtils.share(context, content);
    }

    public static void openPolicy(Context context, View view) {
        ToastUtils.showAssetPage(context, "隱私政策", "policy.txt");
    }

    public static void openDisclaimer(Context context, View view) {
        ToastUtils.showAssetPage(context, "免責宣告", "disclaimer.txt");
    }

    public static void openCheckUpdate(View view) {
        Distribute.checkForUpdate();
    }


    /**
     * When auto is true the call is silent, so failure toasts are suppressed, and it uploads at
     * most once per day. A manual call (auto false) ignores that daily limit.
     */
    public final void syncToWeb(boolean auto) {
        if (!UrlResolver.isNetworkAvailable()) {
            if (!auto) {
                ToastUtils.showShort("無網路連線！");
            }
            return;
        }

        List<Book> list = BookshelfRepository.getInstance().getBooks();

        if (list.size() == 0) {
            if (!auto) {
                ToastUtils.showShort("當前書架無任何書籍，無法同步！");
            }
            return;
        }

        Date date = new Date();
        // Today's date is formatted as yy-MM-dd. If it equals the stored synTime, an automatic
        // call returns here, while a manual call still goes on to upload.
        String today = new SimpleDateFormat("yy-MM-dd").format(date);
        AppConfig appConfig = AppConfig.getInstance();
        if (today.equals(appConfig.getString(this.getString(R.string.synTime)))) {
            if(auto) {
                return;
            }
        }

        this.progressDialog.show();

        UserManager.instance.backup(this.currentUser).subscribe(new ResultCallback<ApiResult>() {
            @Override
            public void onSuccess(ApiResult apiResult) {
                int code = apiResult.getCode();

                // Only code 104 counts as success. It records today as synTime, which then stops
                // further automatic syncs for the rest of that day.
                if(code == 104) {
                    appConfig.putString(getString(R.string.synTime), today);
                    if(!auto) {
                        ToastUtils.showShort("成功將書架同步至網路！");
                    }
                } else {
                    if(!auto) {
                        ToastUtils.showShort("同步失敗，請重試！");
                    }
                }
                progressDialog.dismiss();
            }

            @Override
            public void onError(Throwable e) {
                if(!auto) {
                    ToastUtils.showShort("同步失敗，請重試！\n" + e.getLocalizedMessage());
                }
                progressDialog.dismiss();
                if (App.isDebug()) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onSubscribe(Disposable d) {
                addDisposable(d);
                syncDisposable = d;
            }
        });

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any result that is not OK is ignored, including a cancelled login.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case 1003:
                if (data == null) {
                    return;
                }
                // Login state comes from the returned isLogin extra, which defaults to false, and
                // the user is then reloaded from UserManager.
                logined = data.getBooleanExtra("isLogin", false);

                UserInfo userInfo = UserManager.instance.getCurrentUser();
                this.currentUser = userInfo;

                if (logined && userInfo != null) {
                    binding.userNameText.setText(userInfo.getUserName());
                }
                break;
            case 1019:
                // Clears login state and resets the label through message 1.
                this.logined = false;
                handler.sendEmptyMessage(1);
                break;
            case 1017:
                if (data == null) {
                    return;
                }
                boolean needRefreshUser = data.getBooleanExtra("result_need_refresh", false);
                if (needRefreshUser) {
                    this.refreshUserInfo();
                }
                break;
        }
    }


    /**
     * True until onCreateView has inflated the binding.
     */
    public boolean isBindingNull() {
        return this.binding == null;
    }

    @Override
    public void release() {
        super.release();
    }
}
