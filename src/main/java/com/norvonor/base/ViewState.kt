/*
 * States sent through uiState; the no-argument ShowLoading uses the loading string resource and is
 * cancelable.
 */
package com.norvonor.base

import app.util.ext.getString2
import com.norvonor.R

sealed class ViewState {
    data class ShowLoading(val msg: String,val cancelable: Boolean) : ViewState(){
        constructor() : this(getString2(R.string.loading), true)
    }
    object HideLoading : ViewState()
}
