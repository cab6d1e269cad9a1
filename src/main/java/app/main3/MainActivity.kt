/*
 * Hosts four tab fragments behind a bottom navigation view and swaps between them by hiding and
 * showing them. Each fragment carries the tag main_0 to main_3, and the selected index is saved in
 * the instance state. After recreation, initView rebuilds the fragment map from the fragment
 * manager before selectTab runs, so existing instances are reused. Back opens an exit dialog that
 * releases shared resources and ends the process.
 */
package app.main3

import ad.AdUtil
import android.os.Bundle
import androidx.core.view.WindowCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import app.binding3.ActivityStack
import app.binding4.MainNavBinding
import coroutine.util.CoroutineLauncher
import app.dialog2.ExitDialog
import app.observers.ControlObserver
import app.observers.StatusObserver
import app.remote.LiveDataObserver
import app.settings2.AppPreferences
import app.settings2.EventTracker
import app.settings2.LoadingObserver
import app.settings2.PurchaseManager
import app.settings2.UserViewModel
import app.support.SystemBarUtil
import app.ui.click.BindingDialog
import cast.CastManager
import com.alibaba.android.arouter.facade.annotation.Route
import com.applovin.exoplayer2.callbacks.p_2
import com.norvonor.base.BaseViewModel
import com.b.R
import com.google.android.gms.cast.framework.CastSession
import kotlin.system.exitProcess
import ui.home.HomeFragment
import ui.home.initDelay
import ui.home.MineFragment
import ui.home.MovieCategoryFragment
import ui.home.VideoFragment

@Route(path = "/b/BActivity")
class MainActivity: BindingDialog<MainNavBinding, BaseViewModel>(R.layout.activity_in, BaseViewModel::class.java)
{
    companion object
    {
        // Home tab index. initView restores a saved index only while selectedIndex still equals
        // this value.
        const val DEFAULT_TAB = 0
    }

    /**
     * Index of the tab being shown. Any value other than 1 to 3 maps to the home item and
     * HomeFragment, but the tag keeps the raw value.
     */
    private var selectedIndex = 0
    /**
     * Tab fragments by index. Keeping them here lets a tab be shown again without being rebuilt.
     */
    private val fragments = mutableMapOf<Int, Fragment>()
    private val navListener = p_2(this, 7)

    @Suppress("DEPRECATION")
    override fun initView(savedInstanceState: Bundle?)
    {
        EventTracker.trackInPage("B", null)
        AppPreferences.isInB = true
        AppPreferences.showPlayRecord = true
        WindowCompat.setDecorFitsSystemWindows(window, false)
        SystemBarUtil.setStatusBarColor(this, 0)
        SystemBarUtil.setNavigationBarColor(this, 0)

        // After rotation with tab 2 saved, selectedIndex becomes 2 before the navigation item is
        // chosen.
        if (selectedIndex == DEFAULT_TAB && savedInstanceState != null)
        {
            selectedIndex = savedInstanceState.getInt("selectedIndex")
        }

        // A null tint list shows the icons in their own colors.
        binding?.navigationView?.itemIconTintList = null

        // This runs before the listener is registered, so highlighting the restored item does not
        // call the listener.
        binding?.navigationView?.selectedItemId = when (selectedIndex)
        {
            1 -> R.id.category
            2 -> R.id.video
            3 -> R.id.mine
            else -> R.id.home
        }

        binding?.navigationView?.setOnItemSelectedListener(navListener)

        // Re-register tab fragments the fragment manager restored after recreation
        supportFragmentManager.fragments.forEach { fragment ->
            when (fragment.tag)
            {
                "main_0" -> fragments[0] = fragment
                "main_1" -> fragments[1] = fragment
                "main_2" -> fragments[2] = fragment
                "main_3" -> fragments[3] = fragment
            }
        }

        // Passing true forces the transaction even though selectedIndex already equals the target,
        // so the tab is actually shown.
        selectTab(selectedIndex, true)

        CoroutineLauncher.launch(this) { initDelay(this@MainActivity) }

        // The observers are tied to this activity's lifecycle, so LiveData drops them when it is
        // destroyed.
        with(UserViewModel.sharedInstance) {
            autoRefreshLive.observe(this@MainActivity, StatusObserver(this@MainActivity, 4))
            refreshLive.observe(this@MainActivity, ControlObserver(this@MainActivity, 2))
            headersLive.observe(this@MainActivity, LiveDataObserver(this@MainActivity, 3))
        }
    }

    fun selectTab(item: Int, instantSwitch: Boolean)
    {
        if (selectedIndex != item || instantSwitch)
        {
            // This lookup runs before selectedIndex changes, so it finds the tab that is visible
            // now.
            val oldFragment = supportFragmentManager.fragments.firstOrNull { it.tag == "main_$selectedIndex" }
            val tr = supportFragmentManager.beginTransaction()
            // A fragment the manager already holds under the tag comes first. Otherwise the cached
            // or newly built one is added in this same transaction.
            val fragment = (supportFragmentManager.fragments.firstOrNull { it.tag == "main_$item" } ?: run {
                val newFragment = fragments[item] ?: when (item)
                {
                    1 -> MovieCategoryFragment()
                    2 -> VideoFragment()
                    3 -> MineFragment()
                    else -> HomeFragment()
                }
                fragments[item] = newFragment
                tr.add(R.id.homeFrameLayout, newFragment, "main_$item")
                newFragment
            }).also {
                // This keeps the map pointing at the instance the manager actually holds.
                if (it !== fragments[item]) fragments[item] = it
            }
            // When the same tab is selected again, old and new are the same fragment, so only the
            // show step runs.
            if (oldFragment !== fragment && oldFragment != null)
            {
                // Capping the hidden tab at STARTED pauses it but keeps its view, so only the
                // visible tab is resumed.
                tr.setMaxLifecycle(oldFragment, Lifecycle.State.STARTED).hide(oldFragment)
            }
            tr.show(fragment).setMaxLifecycle(fragment, Lifecycle.State.RESUMED)
            tr.commit()
            selectedIndex = item
        }
    }

    override fun onSaveInstanceState(outState: Bundle)
    {
        super.onSaveInstanceState(outState)
        // initView reads this key back when the activity is recreated.
        outState.putInt("selectedIndex", selectedIndex)
    }

    override fun onBackPressed()
    {
        // The default back handling is never called. Teardown runs only when the user confirms
        // exit, and it ends by finishing every tracked activity and killing the process.
        ExitDialog(onExit = {
            AdUtil.destroyAll()
            UserViewModel.sharedInstance.loginStatusLive.removeObserver(LoadingObserver)
            CastManager.getSessionManager2()?.removeSessionManagerListener(CastManager.sessionListener, CastSession::class.java)
            CastManager.reset()
            PurchaseManager.pendingLaunch = null
            PurchaseManager.billingClient.endConnection()
            ActivityStack.activities.forEach { it.finish() }
            exitProcess(0)
        }).showInActivity(this)
    }
}
