/*
 * Resource and display helpers that read through BaseApplication.instance rather than a
 * caller-supplied Context, so that instance must be initialized before any of them runs.
 */
@file:JvmName("ResourceKt")

package app.util.ext

import android.graphics.drawable.Drawable
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import com.norvonor.base.BaseApplication

fun getString2(@StringRes id: Int, vararg formatArgs: Any): String {
    return BaseApplication.instance.resources.getString(id, *formatArgs)
}

fun getDrawable(@DrawableRes id: Int): Drawable? {
    return ContextCompat.getDrawable(BaseApplication.instance, id)
}

fun getColor(@ColorRes id: Int): Int {
    return ContextCompat.getColor(BaseApplication.instance, id)
}

@Suppress("unused")
fun getScreenWidth(): Int {
    return BaseApplication.instance.resources.displayMetrics.widthPixels
}

@Suppress("unused")
fun getScreenHeight(): Int {
    return BaseApplication.instance.resources.displayMetrics.heightPixels
}

/**
 * Adding 0.5 before truncation rounds to nearest: at density 2.75, 3 dp gives 8.25 + 0.5 = 8.75,
 * which truncates to 8.
 */
fun dpToPx(dp: Int): Int {
    val density = BaseApplication.instance.resources.displayMetrics.density
    return (dp * density + 0.5f).toInt()
}
