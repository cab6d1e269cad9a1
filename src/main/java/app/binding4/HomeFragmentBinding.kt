/*
 * Binds a home page layout to a channel list view model, a home fragment, a user view model and a
 * category adapter, and routes the page's clicks. setVariable stores a variable and sets its dirty
 * bit, and onFieldChange sets a bit when an observed LiveData changes. executeBindings takes and
 * clears those bits under the lock, re-registers the LiveData observers and updates only the views
 * whose masks match. Seven ClickForwarder callbacks are created once in init and attached on the
 * full-invalidation pass; they call onItemClick with ids 1 to 7, which reads the current variables
 * at click time. Instances come from the public constructor, which maps the inflated views into
 * the array that the private one casts by index.
 */
package app.binding4

import adv.Episode
import adv.MovieItem
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.util.SparseIntArray
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.GravityCompat
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import androidx.databinding.adapters.TextViewBindingAdapter
import androidx.drawerlayout.widget.DrawerLayout
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import app.binding3.bindClickInterval
import app.binding3.bindRecyclerAdapter
import app.binding3.bindStatusBarInsets
import app.binding3.bindTextDecoration
import app.binding3.bindVisible
import app.binding3.LongClickListener
import app.binding3.ToastUtil
import app.listeners2.ClickForwarder
import app.cast.FilterActivity
import app.listeners.HomeCategoryAdapter
import app.movies.ChannelListViewModel
import app.movies.ChannelRequestSetup
import app.movies.TabsFetchCoroutine
import app.search.SearchActivity
import app.settings2.AppPreferences
import app.settings2.UserViewModel
import app.util.ext.getString2
import com.b.R
import com.google.android.material.tabs.TabLayout
import com.safedk.android.utils.Logger
import request.launchRequestInViewModel
import ui.home.HomeFragment

/**
 * Slots 0 to 4, 6, 10, 12 and 13 of the mapped array go to PageBinding, and init takes slots 5, 7,
 * 8, 9 and 11. A layout that puts another view type in any slot fails here with
 * ClassCastException.
 */
class HomeFragmentBinding private constructor(component: DataBindingComponent?, root: View, os: Array<Any?>) : PageBinding(component, root, os[1] as ConstraintLayout, os[0] as DrawerLayout, os[4] as ImageView, os[12] as TabLayout, os[10] as TextView, os[3] as TextView, os[6] as TextView, os[2] as TextView, os[13] as ViewPager), ClickForwarder.ItemClickCallback {


    /**
     * Each known id stores the variable, sets its own bit (42 → 0x20, 18 → 0x40, 17 → 0x80, 9 →
     * 0x100), notifies that property and schedules a rebind. Any other id returns false, meaning
     * the variable was not handled.
     */
    override fun setVariable(variableId: Int, variable: Any?): Boolean {
        when (variableId) {
            42 -> {
                this.channelListViewModel = variable as ChannelListViewModel?
                synchronized(this) {
                    mDirtyFlags = mDirtyFlags or 0x20L
                }
                notifyPropertyChanged(42)
                super.requestRebind()
                return true
            }
            18 -> {
                this.homeFragment = variable as HomeFragment?
                synchronized(this) {
                    mDirtyFlags = mDirtyFlags or 0x40L
                }
                notifyPropertyChanged(18)
                super.requestRebind()
                return true
            }
            17 -> {
                this.userViewModel = variable as UserViewModel?
                synchronized(this) {
                    mDirtyFlags = mDirtyFlags or 0x80L
                }
                notifyPropertyChanged(17)
                super.requestRebind()
                return true
            }
            9 -> {
                this.categoryAdapter = variable as HomeCategoryAdapter?
                synchronized(this) {
                    mDirtyFlags = mDirtyFlags or 0x100L
                }
                notifyPropertyChanged(9)
                super.requestRebind()
                return true
            }
        }
        return false
    }


    /**
     * True while any bit is set, including the 0x200 set during construction, until
     * executeBindings clears it.
     */
    override fun hasPendingBindings(): Boolean {
        synchronized(this) {
            return mDirtyFlags != 0L
        }
    }

    /**
     * Replaces all bits with 0x200 rather than OR-ing it in. Every mask tested in executeBindings
     * contains 0x200, so this single bit makes every block run, including the one-time listener
     * setup.
     */
    override fun invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x200L
        }
        requestRebind()
    }

    /**
     * Bits 0x1 search text, 0x2 logged-in, 0x4 load state, 0x8 channel list and 0x10 user id match
     * observer slots 0 to 4. Bits 0x20 to 0x100 are the four variables, and 0x200 is full
     * invalidation. The field starts with all bits set, but init overwrites it with 0x200 before
     * any binding runs.
     */
    private var mDirtyFlags: Long = -0x1
    private val recyclerView: RecyclerView
    private val constraintLayout: ConstraintLayout
    private val imageView: ImageView
    private val progressBar: ProgressBar
    private val button: Button
    /**
     * One forwarder per click source, each tagged with the id that onItemClick switches on. They
     * are created once, so the same instances stay attached.
     */
    private val mCallback4: ClickForwarder?
    private val mCallback1: ClickForwarder?
    private val mCallback5: ClickForwarder?
    private val mCallback2: ClickForwarder?
    private val mCallback6: ClickForwarder?
    private val mCallback3: ClickForwarder?
    private val mCallback7: ClickForwarder?

    init {
        // Clears the tags that the inflation left on each mapped view, so that only the root
        // carries this binding's tag.
        statusBarView.setTag(null)
        drawerLayout.setTag(null)
        backView.setTag(null)
        recyclerView = os[11] as RecyclerView
        recyclerView.setTag(null)
        constraintLayout = os[5] as ConstraintLayout
        constraintLayout.setTag(null)
        imageView = os[7] as ImageView
        imageView.setTag(null)
        progressBar = os[8] as ProgressBar
        progressBar.setTag(null)
        button = os[9] as Button
        button.setTag(null)
        headerView.setTag(null)
        searchView.setTag(null)
        lostContentView.setTag(null)
        searchTextView.setTag(null)
        // Stores this binding as the root's tag, so it can be found from the root view.
        setRootTag(root)
        mCallback4 = ClickForwarder(this, 4)
        mCallback1 = ClickForwarder(this, 1)
        mCallback5 = ClickForwarder(this, 5)
        mCallback2 = ClickForwarder(this, 2)
        mCallback6 = ClickForwarder(this, 6)
        mCallback3 = ClickForwarder(this, 3)
        mCallback7 = ClickForwarder(this, 7)
        // Must come after the views and callbacks above exist, because it requests the first
        // binding pass.
        invalidateAll()
    }

    /**
     * Each handler reacts only to fieldId 0, which is how a LiveData value change is reported. It
     * sets the bit for its slot, and returning true asks for a rebind.
     */
    private fun onChangeSearchTextVm(SearchTextVmLiveData: MutableLiveData<String>?, fieldId: Int): Boolean {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags = mDirtyFlags or 0x1L
            }
            return true
        }
        return false
    }

    /**
     * Bit 0x2 drives only constraintLayout's visibility.
     */
    private fun onChangeKeyViewModelIsLoggedIn(isLoggedIn: MutableLiveData<Boolean>?, fieldId: Int): Boolean {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags = mDirtyFlags or 0x2L
            }
            return true
        }
        return false
    }

    /**
     * Bit 0x4 drives only the progress bar and button visibility.
     */
    private fun onChangeVmLoadState(VmLoadStateLiveData: MutableLiveData<Int>?, fieldId: Int): Boolean {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags = mDirtyFlags or 0x4L
            }
            return true
        }
        return false
    }

    /**
     * Bit 0x8 rebinds only the RecyclerView.
     */
    private fun onChangeVmChannelList(VmChannelListLiveData: MutableLiveData<List<MovieItem>>?, fieldId: Int): Boolean {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags = mDirtyFlags or 0x8L
            }
            return true
        }
        return false
    }

    /**
     * Bit 0x10 rebinds only lostContentView's text.
     */
    private fun onChangeUserViewModelUserIdLiveData(UserViewModelUserIdLiveDataLiveData: MutableLiveData<String>?, fieldId: Int): Boolean {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags = mDirtyFlags or 0x10L
            }
            return true
        }
        return false
    }

    /**
     * localFieldId is the slot index passed to updateLiveDataRegistration in executeBindings, so
     * the cases 0 to 4 here must stay in step with those calls. Unknown slots report no change.
     */
    override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int): Boolean {
        when (localFieldId) {
            0 -> {
                return onChangeSearchTextVm(`object` as MutableLiveData<String>?, fieldId)
            }
            1 -> {
                return onChangeKeyViewModelIsLoggedIn(`object` as MutableLiveData<Boolean>?, fieldId)
            }
            2 -> {
                return onChangeVmLoadState(`object` as MutableLiveData<Int>?, fieldId)
            }
            3 -> {
                return onChangeVmChannelList(`object` as MutableLiveData<List<MovieItem>>?, fieldId)
            }
            4 -> {
                return onChangeUserViewModelUserIdLiveData(`object` as MutableLiveData<String>?, fieldId)
            }
        }
        return false
    }

    /**
     * Each view update below is guarded by the same mask as the block that computes its value. So
     * these default false and null values reach a view only when the source object itself is null.
     */
    override fun executeBindings() {
        var androidxDatabindingViewDataBindingSafeUnboxVmLoadState = false
        var androidxDatabindingViewDataBindingSafeUnboxVmLoadState2 = false
        var vmChannelList: List<MovieItem>? = null
        var searchTextVmGetValue: String? = null
        var androidxDatabindingViewDataBindingSafeUnboxKeyViewModelIsLoggedIn = false
        var userViewModelUserIdLiveData: String? = null
        // This local shadows the field. Reading and zeroing the flags in one locked step means a
        // change that arrives mid-pass sets fresh bits for the next pass instead of being lost.
        var mDirtyFlags: Long = 0
        synchronized(this) {
            mDirtyFlags = this.mDirtyFlags
            this.mDirtyFlags = 0
        }
        // Variables are read once into locals, so a concurrent setVariable cannot swap them
        // partway through the pass.
        val channelListViewModel = this.channelListViewModel
        val homeFragment = this.homeFragment
        val userViewModel = this.userViewModel
        val categoryAdapter = this.categoryAdapter
        // 0x32c covers everything read from the channel list view model: the variable, its load
        // state and list, the adapter, and full invalidation.
        if ((mDirtyFlags and 0x32cL) != 0L) {
            if ((mDirtyFlags and 0x224L) != 0L) {
                val liveDataLoadState: LiveData<Int>?
                if (channelListViewModel != null) {
                    liveDataLoadState = channelListViewModel.loadState
                } else {
                    liveDataLoadState = null
                }
                // Moves observer slot 2 onto the current loadState and drops the observer on any
                // previous view model. A null view model leaves the slot unobserved.
                updateLiveDataRegistration(2, liveDataLoadState)

                // A null value unboxes to 0, which makes both flags below false. For example,
                // state 1 shows the progress bar, state 2 shows the button, and any other value
                // hides both.
                val androidxDatabindingViewDataBindingSafeUnboxVmLoadState3: Int = ViewDataBinding.safeUnbox(liveDataLoadState?.value)

                androidxDatabindingViewDataBindingSafeUnboxVmLoadState = androidxDatabindingViewDataBindingSafeUnboxVmLoadState3 == 1

                androidxDatabindingViewDataBindingSafeUnboxVmLoadState2 = androidxDatabindingViewDataBindingSafeUnboxVmLoadState3 == 2
            }
            // The adapter bit 0x100 is in this mask so that the list value is recomputed whenever
            // the adapter changes, because the RecyclerView update needs both.
            if ((mDirtyFlags and 0x328L) != 0L) {
                val channelListViewModelVmChannelList: LiveData<List<MovieItem>>?
                if (channelListViewModel != null) {
                    channelListViewModelVmChannelList = channelListViewModel.channelList
                } else {
                    channelListViewModelVmChannelList = null
                }
                updateLiveDataRegistration(3, channelListViewModelVmChannelList)
                vmChannelList = channelListViewModelVmChannelList?.value
            }
        }
        var searchTextVm: LiveData<String>? = null
        // Runs when the fragment variable changes, when its searchText changes, or on full
        // invalidation.
        if ((mDirtyFlags and 0x241L) != 0L) {
            if (homeFragment != null) {
                searchTextVm = homeFragment.searchText
            }
            updateLiveDataRegistration(0, searchTextVm)
            searchTextVmGetValue = searchTextVm?.value
        }
        // The inner masks split the two user reads. A user id change (0x10) does not re-read the
        // logged-in value, and a logged-in change (0x2) does not re-read the user id.
        if ((mDirtyFlags and 0x292L) != 0L) {
            if ((mDirtyFlags and 0x282L) != 0L) {
                val isLoggedIn: LiveData<Boolean>?
                if (userViewModel != null) {
                    isLoggedIn = userViewModel.isLoggedInLive
                } else {
                    isLoggedIn = null
                }
                updateLiveDataRegistration(1, isLoggedIn)
                val androidxDatabindingViewDataBindingSafeUnboxKeyViewModelIsLoggedIn3: Boolean? = isLoggedIn?.value
                // A missing view model or a null value unboxes to false.
                androidxDatabindingViewDataBindingSafeUnboxKeyViewModelIsLoggedIn = ViewDataBinding.safeUnbox(androidxDatabindingViewDataBindingSafeUnboxKeyViewModelIsLoggedIn3)
            }
            if ((mDirtyFlags and 0x290L) != 0L) {
                val userIdLiveData: LiveData<String>?
                if (userViewModel != null) {
                    userIdLiveData = userViewModel.userIdLiveData
                } else {
                    userIdLiveData = null
                }
                updateLiveDataRegistration(4, userIdLiveData)
                userViewModelUserIdLiveData = userIdLiveData?.value
            }
        }
        // Runs only on full invalidation, which happens on the first pass and on any later
        // invalidateAll. None of these calls depends on a variable.
        if ((mDirtyFlags and 0x200L) != 0L) {
            this.statusBarView.bindStatusBarInsets(true, false, true)
            this.backView.bindClickInterval(0, this.mCallback3)
            // Shares constraintLayout with the click forwarder 5. Both read lostUrl2 at the moment
            // of the click.
            constraintLayout.setOnLongClickListener(LongClickListener(this.mCallback4))
            this.constraintLayout.bindClickInterval(0, this.mCallback5)
            this.imageView.bindClickInterval(0, this.mCallback6)
            this.button.bindClickInterval(0, this.mCallback7)
            this.headerView.bindStatusBarInsets(false, true, false)
            this.searchView.bindClickInterval(0, this.mCallback2)
            this.lostContentView.bindTextDecoration(false, true)
            this.searchTextView.bindClickInterval(0, this.mCallback1)


        }
        if ((mDirtyFlags and 0x328L) != 0L) {
            // With a null channel list view model, the adapter is passed together with a null
            // list.
            this.recyclerView.bindRecyclerAdapter(categoryAdapter, vmChannelList)

        }
        if ((mDirtyFlags and 0x282L) != 0L) {
            // constraintLayout is the view whose click and long press use lostUrl2, and its
            // visibility follows the logged-in value.
            this.constraintLayout.bindVisible(androidxDatabindingViewDataBindingSafeUnboxKeyViewModelIsLoggedIn)

        }
        if ((mDirtyFlags and 0x224L) != 0L) {
            // At most one of these is true, since both test the same state, one for 1 and one for
            // 2.
            this.progressBar.bindVisible(androidxDatabindingViewDataBindingSafeUnboxVmLoadState)
            this.button.bindVisible(androidxDatabindingViewDataBindingSafeUnboxVmLoadState2)

        }
        if ((mDirtyFlags and 0x290L) != 0L) {
            // A null user view model or a null value passes null text.
            TextViewBindingAdapter.setText(this.lostContentView, userViewModelUserIdLiveData)

        }
        if ((mDirtyFlags and 0x241L) != 0L) {
            // This is the same searchText that case 1 of onItemClick compares with searchHint.
            TextViewBindingAdapter.setText(this.searchTextView, searchTextVmGetValue)

        }
    }

    companion object {
        @JvmField
        val sViewsWithIds: SparseIntArray

        /**
         * Assigns slots in the mapped array to views that have ids but no binding expressions.
         * Slots 12 and 13 are the tab layout and pager passed to PageBinding.
         */
        init {
            sViewsWithIds = SparseIntArray()
            sViewsWithIds.put(R.id.tabLayout, 12)
            sViewsWithIds.put(R.id.viewPager, 13)
            sViewsWithIds.put(R.id.tvLostContent, 14)
        }

        /**
         * Logs a fixed message and then starts the intent; a null intent is skipped. Failures from
         * startActivity are not caught here, so case 5 of onItemClick checks resolveActivity and
         * wraps the call in a try block.
         */
        @JvmStatic
        fun startActivitySafely(context: Context, intent: Intent?) {
            Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V")
            if (null == intent) {
                return
            }
            context.startActivity(intent)
        }
    }

    /**
     * mapBindings walks the inflated root and fills a 15-slot array from the view tags and
     * sViewsWithIds. The private constructor then casts that array by index.
     */
    constructor(component: DataBindingComponent?, root: View) : this(component, root, mapBindings(component, root, 15, null, sViewsWithIds))


    /**
     * sourceId is the id given to each ClickForwarder. 1 is searchTextView, 2 searchView, 3
     * backView, 4 a long press on constraintLayout, 5 a click on constraintLayout, 6 imageView and
     * 7 button.
     */
    override fun onItemClick(sourceId: Int, callbackArg0: View?) {
        // Each case re-reads its variable and does nothing when it is null. Clicks that arrive
        // before setVariable, or after the variable is cleared, are therefore ignored.
        when (sourceId) {
            5 -> {

                run {
                    // localize variables for thread safety
                    val homeFragment1 = this.homeFragment
                    if (homeFragment1 != null) {
                        val homeFragmentContext = homeFragment1.activity
                        if (homeFragmentContext != null) {
                            // lostUrl2 is read at click time, so a change to the preference takes
                            // effect without a rebind.
                            val homeFragmentUrlString = AppPreferences.lostUrl2
                            try {
                                val intent = Intent()
                                intent.action = Intent.ACTION_VIEW
                                val content_url = Uri.parse(homeFragmentUrlString)
                                intent.data = content_url

                                // The chooser starts only when some activity can handle the VIEW
                                // intent. Any exception raised while building or starting the
                                // intent is swallowed, and the click then does nothing.
                                if (intent.resolveActivity(homeFragmentContext.packageManager) != null) {
                                    startActivitySafely(
                                        homeFragmentContext,
                                        Intent.createChooser(intent, "web")
                                    )
                                }
                            } catch (e: Exception) {
                            }
                        }
                    }
                }
            }
            1 -> {

                run {
                    // localize variables for thread safety
                    val homeFragment2 = this.homeFragment
                    if (homeFragment2 != null) {
                        // requireContext throws if the fragment is detached, unlike cases 4 and 5,
                        // which skip on a null activity.
                        val context = homeFragment2.requireContext()
                        // an unchanged search hint opens the search without a keyword
                        SearchActivity.open(
                            context,
                            keywords = if (homeFragment2.searchText.value == homeFragment2.searchHint) null else homeFragment2.searchText.value)

                    }
                }
            }
            4 -> {

                run {
                    // localize variables for thread safety
                    val homeFragment3 = this.homeFragment
                    if (homeFragment3 != null) {
                        val homeFragmentContext = homeFragment3.activity
                        if (homeFragmentContext != null) {
                            // Copies the same lostUrl2 that click id 5 opens, and the toast is
                            // shown only after the clip has been set.
                            val copyText = AppPreferences.lostUrl2

                            val clipboard =
                                homeFragmentContext.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                            val clip = ClipData.newPlainText("message", copyText)
                            clipboard.setPrimaryClip(clip)
                            ToastUtil.showToastOnMain(getString2(R.string.copy_successfully), 0)
                        }
                    }
                }
            }
            3 -> {

                run {
                    // localize variables for thread safety
                    val homeFragment4 = this.homeFragment
                    if (homeFragment4 != null) {
                        // Uses the fragment's own binding, not this one, and opens the drawer from
                        // the end edge. A null binding does nothing, but a binding of another type
                        // throws ClassCastException.
                        val binding = homeFragment4.binding as PageBinding?
                        binding?.drawerLayout?.openDrawer(GravityCompat.END)
                    }
                }
            }
            2 -> {

                run {
                    // localize variables for thread safety
                    val requireContext = this.homeFragment
                    if (requireContext != null) {

                        val channelContextRequireActivity = requireContext.requireContext()
                        val channel = requireContext.currentChannel

                        // With a current channel, its genreId, title and movieType become an
                        // Episode for the filter screen. Without one, null is passed.
                        val channelMTitleRequireC = if (channel != null) Episode(
                            channel.genreId,
                            channel.title,
                            type = channel.movieType
                        ) else null

                        FilterActivity.start(
                            channelContextRequireActivity,
                            channelMTitleRequireC
                        )

                    }
                }
            }
            7 -> {

                run {
                    // localize variables for thread safety
                    val channelListViewModel = this.channelListViewModel
                    if (channelListViewModel != null) {
                        // The button that triggers this is visible only at load state 2. It starts
                        // the tab fetch again, using a request setup built on this view model.
                        channelListViewModel.launchRequestInViewModel(
                            TabsFetchCoroutine(),
                            ChannelRequestSetup(channelListViewModel)
                        )
                    }
                }
            }
            6 -> {

                run {
                    // localize variables for thread safety
                    val channelListViewModel = this.channelListViewModel
                    if (channelListViewModel != null) {
                        // Acts only when a channel list view model is bound, though it changes
                        // only a preference and the shared user view model's logged-in value. If
                        // that shared instance is the one bound here, slot 1 fires and
                        // constraintLayout's visibility is rebound to false.
                        AppPreferences.showHomeLostUrl = false
                        UserViewModel.sharedInstance.isLoggedInLive.value = false
                    }
                }
            }
        }
    }


}
