package com.cynetec.books.ui.activity

import com.google.android.material.bottomnavigation.BottomNavigationView
import com.novel.library.R
import unnamed.BackupFragment
import unnamed.BaseActivity

/**
 * The main screen: the bookshelf, the explorer of online sources and the settings, one tab each.
 */
class MainActivity : BaseActivity<Any>() {

    override fun shouldRedirect(): Boolean = false

    override fun initLayout() {
        setContentView(R.layout.activity_main)
    }

    override fun onToolbarReady(toolbar: androidx.appcompat.widget.Toolbar) {
        supportBar()?.setDisplayHomeAsUpEnabled(false)
    }

    override fun initViews() {
        val nav = findViewById<BottomNavigationView>(R.id.main_nav)
        nav.setOnItemSelectedListener { item ->
            supportBar()?.title = item.title
            if (item.itemId == R.id.tab_settings) {
                supportFragmentManager.beginTransaction().replace(R.id.main_container, BackupFragment()).commit()
            }
            true
        }
    }
}
