/*
 * Shows one home-screen tab as a three-column grid whose sections, banner header and recommend
 * header are loaded over the network into LiveData fields bound through data binding. The tab
 * (tabBean) comes from the constructor, saved state or the parent HomeFragment, and every request
 * needs it. getHome fetches paged sections and hands the results to handler objects that receive
 * this fragment. getBanners rebuilds homeSection, and getHomeHotText refreshes the recommend
 * header. loadState, pageIndex, requestJob and sectionsLiveData are shared between these requests,
 * and loadState decides whether a list request goes ahead.
 */
package ui.home

import app.listeners.HomeAdapter
import adv.Episode
import adv.Movie
import adv.MovieItem
import android.content.Intent
import android.graphics.Rect
import android.os.Bundle
import android.text.Spanned
import androidx.core.content.ContextCompat
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.norvonor.base.BaseBindingFragment
import com.norvonor.base.BaseViewModel
import com.norvonor.base.VariableBundle
import app.cast.ChannelListActivity
import app.cast.FilterActivity
import app.cast.OpenPlayTypeAction
import app.cast.PlayerActivity
import app.cast.SubjectActivity
import com.b.R
import app.binding4.RefreshListBinding
import app.util.ext.dpToPx
import app.util.ext.setIfChanged
import app.util.ext.toIntOrZero
import kotlinx.coroutines.Job
import app.main.MainApplication
import app.movies.ChannelListViewModel
import app.observers.StatusObserver
import observers.EmptyObserver
import app.net.repository.BannerListFetch
import app.net.repository.HomeDataByGenreContinuation
import app.net.repository.HomeDataByTabContinuation
import app.net.repository.HomeHotTextContinuation
import app.net.repository.RemoteRepository
import request.launchRequestInLifecycle
import app.search.SearchActivity
import app.settings2.AppPreferences
import app.settings2.UserViewModel
import coroutine.util.CoroutineLauncher
import app.binding3.ToastUtil

/**
 * Both constructor arguments may be null when the system recreates the fragment; initView restores
 * them from saved state or from the parent.
 */
class HomeListFragment(
    private var tabIndex: Int? = null,
    internal var tabBean: MovieItem? = null,
) : BaseBindingFragment<RefreshListBinding, BaseViewModel>(R.layout.fragment_home_list, BaseViewModel::class.java) {

    internal var pageIndex = 1
    // 0 初始, 1 已请求首页, 2 不再加载后续页
    internal var loadState = INITIAL_STATE
    /**
     * Holds the latest getHome request; it is cancelled before a new one starts, and initView
     * checks it to decide whether to reload.
     */
    private var requestJob: Job? = null
    /**
     * This placeholder header holds one empty Movie, so the header slot exists before banners
     * arrive; loadDataIfNeeded treats a first entry with movieId 0 as not loaded yet.
     */
    internal var homeSection: Movie = Movie().apply {
        itemType = 1
        hotTextList = mutableListOf(Movie())
    }
    internal var recommendSection: Movie = Movie().apply { itemType = 5 }
    @JvmField var movie: Movie? = null
    /**
     * These are exposed as plain fields; the fragment itself is passed to data binding in
     * getBindingParams.
     */
    @JvmField val loadingLiveData = MutableLiveData<Boolean>()
    @JvmField val emptyLiveData = MutableLiveData<Boolean>()
    @JvmField val loginLiveData = MutableLiveData(false)
    @JvmField val refreshedLiveData = MutableLiveData(false)
    @JvmField val sectionsLiveData = MutableLiveData<List<Movie>>(emptyList())
    @JvmField val hotTextLiveData = MutableLiveData<Spanned>()
    /**
     * Built at construction from the constructor's tabIndex, or 0, so an index restored later in
     * initView does not reach the adapter.
     */
    internal val bannerAdapter = HomeAdapter(tabIndex ?: 0)

    private val itemDecoration = object : RecyclerView.ItemDecoration() {
        override fun getItemOffsets(
            outRect: Rect,
            itemPosition: Int,
            parent: RecyclerView,
        ) {
            val type = bannerAdapter.getItemViewType(itemPosition)
            // Only view types 1, 4 and 5 get the -12dp left and right offsets, which stretch those
            // rows 12dp past the list's side padding; all other rows get no offset.
            if (type != 1 && type != 4 && type != 5) {
                outRect.set(0, 0, 0, 0)
                return
            }
            outRect.set(dpToPx(-12), 0, dpToPx(-12), 0)
        }
    }

    /**
     * For "live_list" items, OpenPlayTypeAction writes the extras for ChannelListActivity; any
     * other item with a movieId of 0 or less does nothing.
     */
    private val onItemClick: (Movie) -> Unit = {
        if (it.type == "live_list") {
            val context = requireContext()
            val intent = Intent(context, ChannelListActivity::class.java)
            val bundle = Bundle()
            OpenPlayTypeAction(it.movieId, it.type).invoke(bundle)
            intent.putExtras(bundle)
            ContextCompat.startActivity(context, intent, null)
        } else if (it.movieId > 0) {
            PlayerActivity.start(requireContext(), it.movieId, playType = it.type)
        }
    }

    /**
     * A null episode or an unknown openType is ignored, and for types 1 and 2 a non-numeric
     * openValue opens nothing.
     */
    private val onBannerClick: (Episode?) -> Unit = {
        if (it != null) {
            when (it.openType) {
                1 -> { // 播放
                    val movieId = it.openValue.toIntOrNull()
                    if (movieId != null) {
                        PlayerActivity.start(requireContext(), movieId)
                    }
                }

                2 -> { // 详情
                    val movieId = it.openValue.toIntOrNull()
                    if (movieId != null) {
                        SubjectActivity.start(requireContext(), movieId)
                    }
                }

                3 -> { // 搜索
                    SearchActivity.open(requireContext(), it.openValue)
                }

                4 -> { // 列表
                    val currentTabBean = tabBean
                    // Missing values are filled from the current tab. For example, an episode id
                    // of 0 on a tab with genreId 120 becomes 120, while on a tab with genreId 5 it
                    // becomes 0; a blank type takes the tab's movieType. Without a tab, the
                    // episode is passed unchanged.
                    val fib = if (currentTabBean != null) {
                        var genreId = it.id
                        if (genreId <= 0) {
                            genreId = if (currentTabBean.genreId >= 100) currentTabBean.genreId else 0
                        }
                        var movieType = it.type
                        if (movieType.isBlank()) {
                            movieType = currentTabBean.movieType
                        }
                        it.copy(id = genreId, type = movieType)
                    } else it
                    FilterActivity.start(requireContext(), fib)
                }
            }
        }
    }

    /**
     * Created lazily with the application context on first use from getBindingParams; span sizes
     * come from GridSpanSizeLookup, which reads this fragment.
     */
    private val gridLayoutManager: GridLayoutManager by lazy {
        GridLayoutManager(
            MainApplication.instance,
            3
        ).apply {
            spanSizeLookup = GridSpanSizeLookup(this@HomeListFragment)
        }
    }

    override fun getBindingParams(): VariableBundle {
        // 数据绑定变量 id
        return VariableBundle(18, this).apply {
            addVariable(16, UserViewModel.sharedInstance)
            addVariable(3, bannerAdapter)
            addVariable(28, gridLayoutManager)
        }
    }

    /**
     * The order matters: tabBean must be resolved before showLiveListPopup and before any load,
     * because every request returns early without it.
     */
    override fun initView(savedInstanceState: Bundle?) {
        if (savedInstanceState != null) {
            run {
                if (tabBean == null) {
                    tabBean = savedInstanceState.getParcelable("tabBean")
                }
                if (tabIndex == null) {
                    // -1 matches what onSaveInstanceState writes for a null tabIndex.
                    val index = savedInstanceState.getInt("index", -1)
                    if (index != -1) {
                        tabIndex = index
                    }
                }
            }
        }

        run {
            if (tabBean != null) {
                return@run
            }
            val homeFragment = parentFragment as? HomeFragment ?: return@run
            val index = tabIndex
            if (index != null) {
                try {
                    // An index out of range or a viewModel of another type throws and falls
                    // through to the cache search. A null channel list gives null without
                    // throwing, so in that case the search is skipped.
                    tabBean = (homeFragment.viewModel as ChannelListViewModel).channelList.value?.get(index)
                    return@run
                } catch (e: Exception) {
                    // 取不到时按页面查找
                }
            }
            // Looks for the parent's cache entry whose second value is this fragment and uses its
            // first value as the tab.
            tabBean = homeFragment.fragmentCache.values
                .firstOrNull { value -> value.second == this@HomeListFragment }?.first as MovieItem?
        }
        showLiveListPopup()
        // The banner stays stopped until onResume restarts it.
        bannerAdapter.stopBanner()
        bannerAdapter.onMovieClick = onItemClick
        bannerAdapter.onEpisodeClick = onBannerClick
        binding?.recyclerView?.addItemDecoration(itemDecoration)

        // Both observers are tied to viewLifecycleOwner, so they detach when the view is
        // destroyed.
        UserViewModel.sharedInstance.vipLive.observe(viewLifecycleOwner, StatusObserver(this, 3))
        UserViewModel.sharedInstance.networkMonitor
            .observe(viewLifecycleOwner, EmptyObserver(this, 3))
        // 重新加载数据
        if (loadState == 1 && (requestJob == null || requestJob?.isActive == false)) {
            // A loadState of 1 with no running job means a list request was marked as started but
            // is no longer running, so the state is reset so loading can start again.
            loadState = INITIAL_STATE
            loadDataIfNeeded()
        }
    }

    private fun getBanners() {
        if (tabBean == null) return
        launchRequestInLifecycle(
            requestBlock = {
                RemoteRepository.instance
                    .executeHttp(BannerListFetch(tabBean!!.id))
            },
            onStart = null,
            onComplete = null
        ) {
            // An empty or null result brings back the one-item placeholder; otherwise each item's
            // movieId is parsed from its value, so onItemClick's movieId > 0 check can open it.
            onSuccess = {
                homeSection = if (it.isNullOrEmpty()) {
                    Movie().apply {
                        itemType = 1
                        hotTextList =
                            mutableListOf(Movie())
                    }
                } else {
                    Movie().apply {
                        itemType = 1
                        hotTextList =
                            it.map { feq ->
                                feq.apply {
                                    movieId = value.toIntOrZero()
                                }
                            }.toMutableList()
                    }
                }
                if (UserViewModel.sharedInstance.vipLive.value != true) {
                    homeSection.hotTextList?.apply {
                        add(
                            Movie(System.currentTimeMillis().div(1000L).toInt()).apply {
                                itemType = 8
                            }
                        )
                    }
                }
                if (loadState != 1) {
                    val list = sectionsLiveData.value
                    if (!list.isNullOrEmpty()) {
                        sectionsLiveData.value = list.toMutableList().apply {
                            if (this[0].itemType == 1) {
                                this[0] = homeSection
                            } else {
                                add(0, homeSection)
                            }
                        }
                    }
                }
            }
        }
    }

    private fun getHome(page: Int, isRefresh: Boolean) {
        // A request already marked as started is not repeated unless this is a refresh; the guard
        // only clears the loading flag.
        if (loadState == 1 && !isRefresh) {
            loadingLiveData.value = false
            return
        }
        // Once no more pages remain, page 1 can still load, but later pages only report empty.
        if (loadState == 2 && page > 1) {
            loadingLiveData.value = false
            emptyLiveData.value = true
            return
        }
        val tabData = tabBean
        if (tabData == null) {
            ToastUtil.showToast("Data error, please try restarting the app")
            loadState = INITIAL_STATE
            loadingLiveData.value = false
            return
        }
        // Only one list request runs at a time; starting a new one cancels the previous one.
        requestJob?.cancel()
        requestJob =
            launchRequestInLifecycle(
                requestBlock = {
                    if (tabData.genreId < 100) {
                        RemoteRepository.instance
                            .executeHttp(HomeDataByTabContinuation(page, tabData.id))
                    } else {
                        RemoteRepository.instance
                            .executeHttp(HomeDataByGenreContinuation(tabData.genreId))
                    }
                },
                onStart = null,
                onComplete = null
            ) {
                // The loading indicator shows only when nothing is listed yet, and cachedLogin
                // records vipLive only at the first request start.
                onStart = {
                    loadState = 1
                    if (sectionsLiveData.value.isNullOrEmpty()) {
                        loadingLiveData.value = true
                    }
                    if (cachedLogin == null) {
                        cachedLogin = UserViewModel.sharedInstance.vipLive.value
                    }
                }
                onSuccess = ChartListLoader(this@HomeListFragment, tabData, page)
                onError = ChartListErrorHandler(this@HomeListFragment)
                onComplete = ChartRefreshFinisher(this@HomeListFragment)
            }
    }

    /**
     * Set once by getHome's onStart and never cleared by this class.
     */
    internal var cachedLogin: Boolean? = null

    /**
     * Only success is handled; failures leave the recommend header as it was.
     */
    private fun getHomeHotText() {
        if (tabBean == null) return
        launchRequestInLifecycle(
            requestBlock = {
                RemoteRepository.instance
                    .executeHttp(HomeHotTextContinuation(tabBean!!.id))
            },
            onStart = null,
            onComplete = null
        ) {
            onSuccess = RecommendHeaderUpdater(this@HomeListFragment)
        }
    }

    /**
     * Asks for the page after the last one loaded; ChartListLoader records the page it loaded.
     */
    fun loadMore() {
        getHome(pageIndex + 1, false)
    }

    fun refresh(isShowLoading: Boolean) {
        refreshedLiveData.setIfChanged(false)
        // isShowLoading is passed as isRefresh, so refresh(false) is dropped by getHome while
        // loadState is 1, but banners and hot text still reload.
        getHome(1, isShowLoading)
        getBanners()
        getHomeHotText()
    }

    internal fun loadDataIfNeeded() {
        // Fewer than two sections, such as only the header, counts as not loaded.
        if ((sectionsLiveData.value?.size ?: 0) < 2) {
            getHome(1, false)
        }
        val it = homeSection.hotTextList
        if (!it.isNullOrEmpty()) {
            // Banners are fetched again only while the header is still the placeholder or empty;
            // hot text is always fetched.
            if (it[0].movieId == 0) {
                getBanners()
            }
        } else {
            getBanners()
        }
        getHomeHotText()
    }

    private fun showLiveListPopup() {
        // Runs only on the tab whose id is 1 and only when the showPlayRecord preference is on.
        if (tabBean == null || tabBean!!.id != 1) return
        if (AppPreferences.showPlayRecord) {
            CoroutineLauncher.launch(this, block = ShowRecordCoroutine(this))
        }
    }

    override fun onDestroyView() {
        // The adapter and grid manager are fields of the fragment and outlive the view, so the
        // RecyclerView and click callbacks are detached from them before the view goes.
        binding?.refreshLayout?.apply {
            setOnRefreshListener(null)
            setOnLoadMoreListener(null)
        }
        binding?.recyclerView?.apply {
            layoutManager = null
            adapter = null
        }
        bannerAdapter.onMovieClick = null
        bannerAdapter.onEpisodeClick = null
        super.onDestroyView()
    }

    override fun onPause() {
        super.onPause()
        bannerAdapter.stopBanner()
    }

    override fun onResume() {
        super.onResume()
        (parentFragment as? HomeFragment)?.currentChannel = tabBean
        bannerAdapter.autoLoop = true
        // The held banner reference may be empty, in which case only autoLoop is set.
        bannerAdapter.bannerRef?.get()?.isAutoLoop(true)
        bannerAdapter.bannerRef?.get()?.start()
    }

    override fun onSaveInstanceState(bundle: Bundle) {
        super.onSaveInstanceState(bundle)
        // Read back by initView only when the constructor did not supply these values.
        bundle.putParcelable("tabBean", tabBean)
        bundle.putInt("index", tabIndex ?: -1)
    }

    override fun onStop() {
        super.onStop()
        // Stopped on both pause and stop; onResume restarts it.
        bannerAdapter.stopBanner()
    }

    companion object {
        /**
         * Only the initial state has a constant; states 1 and 2 appear as literals.
         */
        const val INITIAL_STATE = 0 // 初始状态
    }
}
