package com.cynetec.books.ui.activity

import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.novel.library.R
import unnamed.AppMain
import unnamed.BackupFragment
import unnamed.BaseActivity
import unnamed.ExplorerFragment
import unnamed.BookcaseFragment

/**
 * The main screen: the bookshelf, the explorer of online sources and the settings, one tab each.
 */
class MainActivity : BaseActivity<Any>() {

    override fun shouldRedirect(): Boolean = false

    override fun initLayout() {
        setContentView(R.layout.activity_main)
    }

    override fun onToolbarReady(toolbar: androidx.appcompat.widget.Toolbar) {
        // The main screen is the top of the app, so the toolbar shows no up arrow.
        supportBar()?.setDisplayHomeAsUpEnabled(false)
    }

    override fun initViews() {
        val nav = findViewById<BottomNavigationView>(R.id.main_nav)
        // Each selection puts a new fragment of that tab in the container. Returning true marks
        // the item as selected.
        nav.setOnItemSelectedListener { item ->
            supportBar()?.title = item.title
            // explorer: the online sources' explorer
            if (item.itemId == R.id.tab_explorer) {
                supportFragmentManager.beginTransaction().replace(R.id.main_container, ExplorerFragment()).commit()
            }
            if (item.itemId == R.id.tab_settings) {
                supportFragmentManager.beginTransaction().replace(R.id.main_container, BackupFragment()).commit()
            }
            if (item.itemId == R.id.tab_bookshelf) {
                supportFragmentManager.beginTransaction().replace(R.id.main_container, BookcaseFragment()).commit()
            }
            true
        }
        // Setting the id runs the listener above, so the bookshelf shows when the screen opens.
        nav.selectedItemId = R.id.tab_bookshelf
    }

    // recreated (as by a theme change): the page of the tab that the bottom bar restored shows again
    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        val nav = findViewById<BottomNavigationView>(R.id.main_nav)
        // No reselect listener is set, so selecting the already selected id runs the listener
        // again and rebuilds that tab's page.
        nav.selectedItemId = nav.selectedItemId
    }

    // search: the search page in the toolbar; a local TXT book is added from the overflow menu
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menu.add(0, R.id.action_search, 0, R.string.search).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)
        menu.add(0, R.id.action_add_local, 0, R.string.add_local_book)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.action_search -> AppMain.openSearch(this, null)
            // The add-local item first asks for storage permission.
            R.id.action_add_local -> AppMain.requestStoragePermission(this)
            else -> return super.onOptionsItemSelected(item)
        }
        // Our own items are consumed here. Every other item goes to the superclass.
        return true
    }
}
