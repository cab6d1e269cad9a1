package app.settings2

class CategoryListCallback(private val viewModel: UserViewModel) : (List<Category<*>>?) -> Unit {
    override fun invoke(list: List<Category<*>>?) {
        // A null list leaves the LiveData, the cache and genreThrottle untouched.
        if (list != null) {
            viewModel.getListLive().value = list
            AppPreferences setGenres list
            viewModel.genreThrottle = CacheState.Success()
        }
    }
}
