package com.applovin.exoplayer2.callbacks

import android.view.MenuItem
import app.main3.MainActivity
import com.b.R
import com.google.android.material.navigation.NavigationBarView

/**
 * One listener class for several screens; kind picks the branch and target must be the type that
 * branch casts to. Kind 7: the bottom navigation of app.main3.MainActivity.
 */
class p_2(private val target: Any, private val kind: Int) : NavigationBarView.OnItemSelectedListener {

    override fun onNavigationItemSelected(item: MenuItem): Boolean {
        when (kind) {
            7 -> {
                // Menu items map to tab indices as in initView; anything else is home.
                val index = when (item.itemId) {
                    R.id.category -> 1
                    R.id.video -> 2
                    R.id.mine -> 3
                    else -> 0
                }
                (target as MainActivity).selectTab(index, false)
            }
        }
        return true
    }
}
