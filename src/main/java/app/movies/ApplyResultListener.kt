/*
 * Receives a request's success value and, only when it is a TopLists, stores it in
 * contactRepository, refreshes it, saves it as AppPreferences.searchHots and clears isFirstLoad.
 */
package app.movies

import adv.TopLists
import app.settings2.AppPreferences

class ApplyResultListener(private val owner: SearchViewModel) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        (value as? TopLists?)?.let {
            owner.apply {
                contactRepository.topLists = it
                contactRepository.notifyDataSetChanged()
                AppPreferences.searchHots = it
                isFirstLoad = false
            }
        }
    }
}
