/*
 * Lets the user turn book grouping on or off and manage the list of groups. The on/off flag and
 * the current group id are read from AppConfig in initExtras and written back on each toggle,
 * which also sets RESULT_OK for the caller. The list is a GroupAdapter fed from GroupPickerDialog.
 * Rows are reordered by dragging through an ItemTouchHelper, and a trailing add row opens the
 * dialog. Leaving the screen posts true on a Tracker channel.
 */
package com.cynetec.books.ui.activity

import android.app.Activity
import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import com.novel.library.R
import com.cynetec.books.application.App
import com.cynetec.books.greendao.entity.BookGroup
import unnamed.AddGroupBinding
import unnamed.AppConfig
import unnamed.BaseActivity
import unnamed.DragCallback
import unnamed.DragStarter
import unnamed.GroupAdapter
import unnamed.GroupBinding
import unnamed.GroupPickerDialog
import unnamed.Tracker

class GroupManagerActivity : BaseActivity<GroupBinding>() {

    private lateinit var itemTouchHelper: ItemTouchHelper
    private lateinit var adapter: GroupAdapter
    private lateinit var groupDialog: GroupPickerDialog

    private var openGroup = true
    /**
     * Set in initExtras from AppConfig and not changed afterwards here; the toggle writes it back
     * when grouping is turned on, so initExtras must run before any toggle.
     */
    private lateinit var curBookGroupId: String

    override fun initLayout() {
        binding = GroupBinding.inflate(layoutInflater)
        setContentView(binding.root)
    }

    override fun initData() {
        super.initData()
        binding.toggleRow.setOnClickListener {
            openGroup = !openGroup
            binding.openSwitch.isChecked = openGroup
            AppConfig.getInstance().putBoolean("openGroup", openGroup)
            if (openGroup) {
                binding.groupList.visibility = View.VISIBLE
                // Turning grouping back on restores the group id read at start, while turning it
                // off stores an empty id.
                AppConfig.getInstance().putString(getString(R.string.curBookGroupId), curBookGroupId)
            } else {
                binding.groupList.visibility = View.GONE
                AppConfig.getInstance().putString(getString(R.string.curBookGroupId), "")
            }
            // Set on every toggle, so a caller sees RESULT_OK even if two toggles leave the flag
            // where it started.
            setResult(Activity.RESULT_OK)
        }
    }

    override fun initExtras(savedInstanceState: Bundle?) {
        super.initExtras(savedInstanceState)
        groupDialog = GroupPickerDialog(this)
        groupDialog.setCancelableOutside(false)
        // Grouping defaults to on when no value has been stored.
        openGroup = AppConfig.getInstance().getBoolean("openGroup", true)
        curBookGroupId = AppConfig.getInstance().getString(getString(R.string.curBookGroupId), "")
    }

    override fun onStop() {
        Tracker.channel<Boolean>("2").post(true)
        super.onStop()
    }

    override fun initViews() {
        super.initViews()
        binding.openSwitch.isChecked = openGroup
        binding.groupList.visibility = if (openGroup) View.VISIBLE else View.GONE

        // The drag starter reads itemTouchHelper only when a drag is requested, which happens
        // after the helper is assigned at the end of this method.
        adapter = GroupAdapter(this, DragStarter { holder -> itemTouchHelper.startDrag(holder) }, groupDialog)
        adapter.setGroups(groupDialog.getGroups())
        adapter.setAddViewCreator { parent ->
            val addBinding = AddGroupBinding.inflate(adapter.getInflater(), parent, false)
            addBinding.addIcon.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_plus))
            addBinding.addIcon.setColorFilter(resources.getColor(R.color.colorAccent))
            addBinding.addLabel.setText("新增分組")
            addBinding.hint.visibility = View.GONE
            addBinding.root.setOnClickListener {
                groupDialog.showAddGroup(
                    false, true, 0, object : GroupPickerDialog.Callback {
                        override fun onGroupSelected(group: BookGroup) {
                            // The new group is added to the adapter after a 300 ms delay on the
                            // main thread rather than at once.
                            App.getMainHandler().postDelayed({
                                adapter.addGroup(group)
                            }, 300)
                        }

                        override fun onCancel() {}
                    }
                )
            }
            addBinding
        }
        binding.groupList.layoutManager = LinearLayoutManager(this)
        binding.groupList.adapter = adapter

        val callback = DragCallback()
        callback.setAdapter(adapter)
        callback.setDragEnabled(true)

        itemTouchHelper = ItemTouchHelper(callback)
        itemTouchHelper.attachToRecyclerView(binding.groupList)
    }

    override fun onToolbarReady(toolbar: Toolbar) {
        super.onToolbarReady(toolbar)
        setStatusBarColor(R.color.colorPrimary, true)
        supportBar()?.setTitle(getString(R.string.manage_book_group))
    }

    override fun shouldRedirect(): Boolean? = false

}
