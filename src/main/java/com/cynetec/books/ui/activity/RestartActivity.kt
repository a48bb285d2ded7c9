/*
 * Restarts the app by launching MainActivity, either from any Context through restartApp or by
 * opening this activity, which starts the restart, finishes itself and shows a second toast.
 */
package com.cynetec.books.ui.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import unnamed.BaseActivity
import unnamed.ToastUtils

class RestartActivity<VB>: BaseActivity<VB>() {

    companion object {

        fun restartApp(context: Context) {
            ToastUtils.showShort("程式發生錯誤，正在為您重啟")
            val intent = Intent(context, MainActivity::class.java)
            // A non-Activity context has no task to launch into, so it needs
            // FLAG_ACTIVITY_NEW_TASK; an Activity context starts MainActivity without it.
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        }
    }

    override fun initLayout() {
    }

    override fun initExtras(savedInstanceState: Bundle?) {
        restartApp(this)
        finish()
        ToastUtils.showLong("正在重啟程式")
    }

}
