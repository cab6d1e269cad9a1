/*
 * Exposes whether the device is online as a LiveData<Boolean>. Construction posts the current
 * state once and then registers one system network callback picked by API level. That callback and
 * refresh() both publish through postValue, which is made public so the callbacks can reach it.
 */
package app.binding3

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.NetworkInfo
import android.net.NetworkRequest
import android.os.Build
import androidx.lifecycle.LiveData

/**
 * 网络状态LiveData

 */
class NetworkLiveData(context:Context) : LiveData<Boolean>() {

    internal var connectivityManager: ConnectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager


    /**
     * Request matching cellular or Wi-Fi transports; in init it is built only in the pre-N
     * branches.
     */
    val networkRequestBuilder by lazy { NetworkRequest.Builder()
            .addTransportType(NetworkCapabilities.TRANSPORT_CELLULAR)// 使用蜂窝数据，用于底层网络状态检测
            .addTransportType(NetworkCapabilities.TRANSPORT_WIFI)}// 使用 WI-FI ，用于底层网络状态检测


    private val receiverProvider by lazy {ConnectivityReceiver(
        this
    )}

    /**
     * Assigned in every init branch before it is registered.
     */
    internal lateinit var networkCallback: ConnectivityManager.NetworkCallback

    companion object {
        const val DEFAULT_CODE = 0
    }
    init {
        //初始化数据
        refresh()
        // From API 24 the callback tracks the system default network; older versions listen to any
        // network matching the request.
        when {
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.N -> {
                networkCallback = CapabilityNetworkCallback(this)//Sdk>=24
                connectivityManager.registerDefaultNetworkCallback(networkCallback)//监听网络
            }
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.M -> {
                networkCallback = CapabilityNetworkCallback(this)//Sdk>=23
                connectivityManager.registerNetworkCallback(networkRequestBuilder.build(), networkCallback)//监听网络
            }
            else -> {
                networkCallback = LegacyNetworkCallback(this)//Sdk<23
                connectivityManager.registerNetworkCallback(networkRequestBuilder.build(), networkCallback)//监听网络
            }
        }
    }


    fun refresh() {
        val activeNetwork : NetworkInfo? = connectivityManager.activeNetworkInfo
        // With no active network the fallback is DEFAULT_CODE==1, which is false while
        // DEFAULT_CODE is 0.
        val isConnected : Boolean = activeNetwork?.isConnected?:(DEFAULT_CODE==1 )
        postValue(isConnected)
    }

    // Public so the network callbacks can post updates
    public override fun postValue(value: Boolean?) {
        super.postValue(value)
    }
}
