package app.movies

import com.fenvatra.R

/**
 * True selects img_default_vip_avatar; false, or null while there is no user, selects
 * img_vip_default_avatar.
 */
class AvatarDrawableMapper : androidx.arch.core.util.Function<Boolean?,Int> {
    override fun apply(state: Boolean?) =
        if(state == true) R.drawable.img_default_vip_avatar
        else R.drawable.img_vip_default_avatar
}
