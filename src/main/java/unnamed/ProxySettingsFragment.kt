/*
 * Lets the user edit proxy settings and choose which book sources skip the proxy, saving each
 * change to AppConfig as soon as it is made. initData loads the stored values into fields,
 * initWidget copies those fields into the bound views, and onViewCreated attaches one click
 * handler per row. Each handler opens a dialog, writes the chosen value to both its field and
 * AppConfig, then calls initWidget(null) to refresh the labels. As a result, the fields and the
 * stored settings match after every completed dialog.
 */
package unnamed

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.NumberPicker
import androidx.appcompat.app.AlertDialog
import android.os.Bundle
import com.novel.library.R
import io.reactivex.Observable
import io.reactivex.disposables.Disposable

class ProxySettingsFragment : BaseFragment() {
    /**
     * Set in onCreateView; every other method reaches the views through it, so it must be inflated
     * before onViewCreated or initWidget runs.
     */
    private lateinit var binding: ProxySettingsBinding
    
    /**
     * Mirrors the "enableProxy" setting and decides whether the detail rows are shown.
     */
    private var proxyEnabled = false
    /**
     * Index into proxyTypes, so 0 means "http" and 1 means "socks5"; also used as the preselected
     * item of the type dialog.
     */
    private var proxyType = 0
    private lateinit var proxyHost: String
    /**
     * Kept as text; an empty string means no port was chosen, which the picker treats as 1080 and
     * initWidget replaces with a placeholder.
     */
    private lateinit var proxyPort: String
    private lateinit var proxyUsername: String
    private lateinit var proxyPassword: String
    
    /**
     * Built on the first click of the no-proxy row and then kept, so later clicks reopen the same
     * dialog with the same source list and check marks.
     */
    private var sourcesDialog: AlertDialog? = null
    
    private val proxyTypes = arrayOf("http", "socks5")

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?): View {
        binding = ProxySettingsBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated() {
        // Flips the flag, then brings the switch, the stored setting and the detail rows'
        // visibility in line with it; disabling hides the rows with GONE.
        binding.rlEnableProxy.setOnClickListener {
            proxyEnabled = !proxyEnabled
            binding.switchEnableProxy.isChecked = proxyEnabled
            AppConfig.getInstance().putBoolean("enableProxy", proxyEnabled)
            binding.llProxyDetails.visibility = if (proxyEnabled) View.VISIBLE else View.GONE
        }

        binding.llProxyType.setOnClickListener {
            // Opens with the current type preselected; picking an item stores its index and
            // refreshes the labels so tvProxyType shows the new name.
            SingleChoiceDialog.newInstance(getString(R.string.proxy_type), proxyTypes)
                .setSelectedIndex(proxyType)
                .setOnChoiceListener(object : OnChoiceListener<SingleChoiceDialog> {
                    override fun onItemSelected(
                        dialog: SingleChoiceDialog?,
                        text: CharSequence?,
                        index: Int
                    ): Boolean {
                        proxyType = index
                        AppConfig.getInstance().putInt("proxyType", index)
                        initWidget(null)
                        return false
                    }
                })
                .setNegativeButton(R.string.cancel).show()
        }

        binding.llProxyHost.setOnClickListener {
            // Holds the latest text reported by the input callback; the confirm click copies it
            // into proxyHost, saves it and refreshes the labels.
            var host = ""
            InputDialogs.showInputDialog(
                context,
                getString(R.string.proxy_host),
                "",
                proxyHost,
                true,
                100,
                object : InputDialogs.InputCallback {
                    override fun onTextEntered(text: String) {
                        host = text
                    }
                },
                object : android.content.DialogInterface.OnClickListener {
                    override fun onClick(dialog: android.content.DialogInterface, which: Int) {
                        proxyHost = host
                        AppConfig.getInstance().putString("proxyHost", proxyHost)
                        initWidget(null)
                        dialog.dismiss()
                    }
                }
            )
        }

        binding.llProxyPort.setOnClickListener {
            val layoutNumberPicker = LayoutInflater.from(context)
                .inflate(R.layout.dialog_number_picker, null)
            val numberPicker = layoutNumberPicker.findViewById<NumberPicker>(R.id.number_picker)
            
            // Limits the picker to ports 10 through 99999.
            numberPicker.maxValue = 99999
            numberPicker.minValue = 10
            
            // An empty stored port starts the picker at 1080; otherwise the stored string is
            // parsed, so "8080" starts it at 8080.
            val defaultPort = if (proxyPort.isEmpty()) 1080 else proxyPort.toInt()
            numberPicker.value = defaultPort
            
            // EmptyScrollListener ignores every scroll state change.
            numberPicker.setOnScrollListener(EmptyScrollListener())
            
            InputDialogs.createDialogBuilder(context)
                .setTitle(R.string.proxy_port)
                .setView(layoutNumberPicker)
                .setPositiveButton(
                    R.string.confirm,
                    object : android.content.DialogInterface.OnClickListener {
                        override fun onClick(dialog: android.content.DialogInterface?, which: Int) {
                            // Confirm stores the picked number as text, for example 3128 becomes
                            // "3128", then saves and refreshes; cancel leaves the port unchanged.
                            proxyPort = numberPicker.value.toString()
                            AppConfig.getInstance().putString("proxyPort", proxyPort)
                            initWidget(null)
                        }
                    }
                )
                .setNegativeButton(R.string.cancel, null)
                .show()
        }

        binding.llProxyUsername.setOnClickListener {
            // Same flow as the host row: the last callback text becomes proxyUsername on confirm.
            var username = ""
            InputDialogs.showInputDialog(
                context,
                getString(R.string.proxy_username),
                "",
                proxyUsername,
                true,
                100,
                object : InputDialogs.InputCallback {
                    override fun onTextEntered(text: String) {
                        username = text
                    }
                },
                object : android.content.DialogInterface.OnClickListener {
                    override fun onClick(dialog: android.content.DialogInterface, which: Int) {
                        proxyUsername = username
                        AppConfig.getInstance().putString("proxyUsername", proxyUsername)
                        initWidget(null)
                        dialog.dismiss()
                    }
                }
            )
        }

        binding.llProxyPassword.setOnClickListener {
            // Same flow as the host row: the last callback text becomes proxyPassword on confirm.
            var password = ""
            InputDialogs.showInputDialog(
                context,
                getString(R.string.proxy_password),
                "",
                proxyPassword,
                true,
                100,
                object : InputDialogs.InputCallback {
                    override fun onTextEntered(text: String) {
                        password = text
                    }
                },
                object : android.content.DialogInterface.OnClickListener {
                    override fun onClick(dialog: android.content.DialogInterface, which: Int) {
                        proxyPassword = password
                        AppConfig.getInstance().putString("proxyPassword", proxyPassword)
                        initWidget(null)
                        dialog.dismiss()
                    }
                }
            )
        }

        binding.llNoProxySources.setOnClickListener {
            // Reuses the cached dialog, so its rows reflect the source list read when it was first
            // built.
            if (sourcesDialog != null) {
                sourcesDialog?.show()
            } else {
                // Builds parallel arrays in list order: items[i] holds the name, checked[i] the
                // noProxy flag, and count the number of flagged sources; three sources flagged
                // false, true, true give checked [false, true, true] and count 2.
                val list = BookSourceRepo.all
                val items = arrayOfNulls<CharSequence>(list.size)
                val checked = BooleanArray(list.size)
                var count = 0
                
                for (index in list.indices) {
                    items[index] = list[index].getSourceName()
                    if (list[index].getNoProxy()) {
                        count++
                    }
                    checked[index] = list[index].getNoProxy()
                }
                
                sourcesDialog = ListDialogBuilder()
                    .create(
                        context,
                        getString(R.string.no_proxy_sources_tip),
                        items,
                        checked,
                        count,
                        object : android.content.DialogInterface.OnClickListener {
                            override fun onClick(dialog: android.content.DialogInterface?, which: Int) {
                                // Saves the whole list, including every check change made in the
                                // dialog, inside fromCallable, which then emits true; the
                                // subscription is passed to addDisposable.
                                RxSchedulers.ioToMain(Observable.fromCallable { BookSourceRepo.saveSources(list); true })
                                    .subscribe(object : ResultCallback<Boolean>() {
                                        override fun onSuccess(success: Boolean) {
                                            if (success) {
                                                // Shown only when the callable's result is true.
                                                ToastUtils.show("儲存成功")
                                            }
                                        }

                                        override fun onSubscribe(d: Disposable) {
                                            addDisposable(d)
                                        }
                                    })
                            }
                        },
                        null,
                        object : ToastUtils.MultiChoiceListener {
                            override fun selectAll(checked: Boolean) {
                                // Sets every source's flag to the same value; changes stay in
                                // memory until the positive button saves them.
                                for (source in list) {
                                    source.setNoProxy(checked)
                                }
                            }

                            override fun onItemChecked(
                                dialog: android.content.DialogInterface,
                                which: Int,
                                isChecked: Boolean
                            ) {
                                // which is the row index, and it matches the list index because
                                // items were filled in list order.
                                list[which].setNoProxy(isChecked)
                            }
                        }
                    )
                sourcesDialog?.show()
            }
        }
    }

    /**
     * Reads every setting before initWidget uses them; the lateinit strings would throw if read
     * first.
     */
    override fun initData(savedInstanceState: Bundle?) {
        proxyEnabled = AppConfig.getInstance().getBoolean("enableProxy")
        proxyType = AppConfig.getInstance().getInt("proxyType")
        proxyHost = AppConfig.getInstance().getString("proxyHost")
        proxyPort = AppConfig.getInstance().getString("proxyPort")
        proxyUsername = AppConfig.getInstance().getString("proxyUsername")
        proxyPassword = AppConfig.getInstance().getString("proxyPassword")
    }

    override fun initWidget(savedInstanceState: Bundle?) {
        // Called after each dialog confirm as well as at setup, so every label is rebuilt from the
        // current fields.
        binding.switchEnableProxy.isChecked = proxyEnabled
        
        // Only shows the detail rows; hiding them when the proxy is off is done by the toggle
        // handler.
        if (proxyEnabled) {
            binding.llProxyDetails.visibility = View.VISIBLE
        }
        
        // proxyType must be 0 or 1 to index proxyTypes.
        binding.tvProxyType.setText(proxyTypes[proxyType])
        
        // Each label falls back to a fixed placeholder string when its value is empty, and shows
        // the stored value otherwise.
        val hostText = if (proxyHost.isEmpty()) "請輸入代理伺服器地址" else proxyHost
        binding.tvProxyHost.setText(hostText)
        
        val portText = if (proxyPort.isEmpty()) "請選擇代理伺服器埠" else proxyPort
        binding.tvProxyPort.setText(portText)
        
        val usernameText = if (proxyUsername.isEmpty()) "請輸入代理認證使用者名稱" else proxyUsername
        binding.tvProxyUsername.setText(usernameText)
        
        val passwordText = if (proxyPassword.isEmpty()) "請輸入代理認證密碼" else proxyPassword
        binding.tvProxyPassword.setText(passwordText)
    }

    /**
     * Does nothing when the picker's scroll state changes.
     */
    private class EmptyScrollListener : NumberPicker.OnScrollListener {
        override fun onScrollStateChange(picker: NumberPicker, scrollState: Int) {
        }
    }
}
