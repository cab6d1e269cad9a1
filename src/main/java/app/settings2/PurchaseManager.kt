package app.settings2

import adv.DiscountProduct
import app.binding3.ActivityStack
import app.main.MainApplication
import app.net.repository.CheckOrderContinuation
import app.net.repository.CreateOrderAContinuation
import app.net.repository.CreateOrderBContinuation
import app.net.repository.RemoteRepository
import app.util.ext.getString2
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesResponseListener
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.QueryProductDetailsParams
import com.android.billingclient.api.QueryPurchasesParams
import com.apkfuns.logutils.LogUtils
import com.norvonor.base.BaseBindingActivity
import com.common.R
import com.singular.sdk.Singular
import request.launchRequestInLifecycle

/**
 * 订阅购买流程处理：下单、拉起支付、校验并确认购买
 */
internal object PurchaseManager : PurchasesUpdatedListener, BillingClientStateListener,
    PurchasesResponseListener {
    /**
     * Ties a Play product id to the server order id and to the caller's callback, which gets a
     * response code (0 on success) and a message.
     */
    data class LaunchData(val sku: String, val orderId: String, val listener: (Int, String) -> Unit)

    val billingClientLazy = lazy<BillingClient> {
        BillingClient.newBuilder(MainApplication.holder.getInstance()).enablePendingPurchases().setListener(this).build()
    }

    val billingClient get() = billingClientLazy.value

    /**
     * The product being bought. The success path, a cancel and notifyFailure all clear it, so
     * later tracking events are not recorded against it.
     */
    var pendingProduct: DiscountProduct? = null
    var pendingLaunch: LaunchData? = null
    var retryCount = 0
    /**
     * True from startConnection until setup finishes or the service disconnects, so no second
     * connection is started in that time.
     */
    var connecting = false
    /**
     * Set when an order exists but the client is not ready. onBillingSetupFinished then launches
     * pendingLaunch, and launchSubscription clears the flag.
     */
    var launchPending = false
    var needsRestore = true

    /**
     * An OK response (code 0) ends the restore. Each returned subscription goes through
     * acknowledgePurchase, which skips the ones already acknowledged.
     */
    override fun onQueryPurchasesResponse(result: BillingResult, purList: List<Purchase>) {
        LogUtils.d(purList)
        if (result.responseCode == 0) {
            needsRestore = false
            purList.forEach { ite -> acknowledgePurchase(ite) }
        }
    }

    override fun onBillingSetupFinished(result: BillingResult) {
        connecting = false
        LogUtils.d(result)
        if (result.responseCode == 0) {
            if (needsRestore) {
                billingClient.queryPurchasesAsync(
                    QueryPurchasesParams.newBuilder().setProductType(BillingClient.ProductType.SUBS).build(), this
                )
            }
            if (launchPending) {
                pendingLaunch?.also { launchSubscription(it) }
            }
        } else {
            LogUtils.e("connect fail, ${result.debugMessage}")
            // A failed setup ends any waiting attempt through notifyFailure with Play's response
            // code.
            notifyFailure(pendingLaunch?.listener, getString2(R.string.fail), result.responseCode)
        }
    }

    /**
     * Code 0 with purchases leads to acknowledgement, and code 1 (USER_CANCELED) is tracked as a
     * cancel. Any other code, or OK with no purchases, is a failure.
     */
    override fun onPurchasesUpdated(result: BillingResult, purList: List<Purchase>?) {

        LogUtils.i("onPurchasesUpdated $result")
        if (result.responseCode == 0 && purList != null && purList.isNotEmpty()) {
            purList.forEach { purchase -> purchase?.also { acknowledgePurchase(it) } }
        } else if (result.responseCode == 1) {
            pendingProduct?.also { EventTracker.trackPurchase(it, "cancel", getString2(R.string.pay_cancel)) }
            pendingLaunch?.listener?.invoke(result.responseCode, getString2(R.string.cancel))
            pendingProduct = null
            pendingLaunch = null

            getActiveActivityHost()?.also { it.dismissLoading() }
        } else {
            notifyFailure(pendingLaunch?.listener, getString2(R.string.fail), result.responseCode)
        }
    }

    /**
     * This only frees the next connectBilling or commitProduct to connect again.
     */
    override fun onBillingServiceDisconnected() {
        connecting = false
    }

    /**
     * Checks an unacknowledged purchase with the server by its order id, then acknowledges it.
     * Purchase.isAcknowledged counts a missing "acknowledged" field as true, so that purchase is
     * skipped.
     */
    fun acknowledgePurchase(purchase: Purchase) {
        if (!purchase.isAcknowledged) {
            val token = purchase.purchaseToken
            // The order id travels as the obfuscated account id set in launchSubscription.
            val orderId = purchase.accountIdentifiers?.obfuscatedAccountId?.takeUnless { it.isBlank() }
            // Without an order id the server cannot check the purchase, so it stays unacknowledged
            // and no caller is told.
            if (orderId == null) {
                return
            }
            // The check request is bound to an activity's lifecycle, so with no
            // BaseBindingActivity on the stack it cannot run and the caller is asked to refresh.
            val activity = getActiveActivityHost() ?: run {
                notifyFailure(pendingLaunch?.listener, getString2(R.string.pay_check_fail_please_refresh), -1)
                return
            }
            // Sends the order id and purchase token to the server, and the purchase is
            // acknowledged with Play only in onSuccess.
            activity.launchRequestInLifecycle(requestBlock = { RemoteRepository.instance.executeHttp(CheckOrderContinuation(orderId, token)) }, onStart = null, onComplete = null) {
                onSuccess = {
                    if (token == null) {
                        throw IllegalArgumentException("Purchase token must be set")
                    }
                    AcknowledgePurchaseParams.newBuilder().setPurchaseToken(token).build().also { prm ->
                        billingClient.acknowledgePurchase(prm) { }
                    }
                    pendingProduct?.also {
                        // A purchase restored at setup has no pending product or launch, so it is
                        // acknowledged with no tracking, revenue or callback.
                        EventTracker.trackPurchase(it, "success", null)
                        Singular.revenue("USD", it.price.toDouble(), purchase)
                    }
                    pendingLaunch?.listener?.invoke(0, getString2(com.norvonor.R.string.success))
                    pendingProduct = null
                    pendingLaunch = null
                }
                onError = { _, err, _ ->
                    // 校验出错时最多重试两次
                    if (retryCount < 2 && err != null) {
                        // retryCount starts at 0 in each commitProduct, so a purchase is checked
                        // at most three times: the first call plus two retries. Only errors that
                        // carry a message are retried.
                        retryCount++
                        acknowledgePurchase(purchase)
                    } else {
                        notifyFailure(pendingLaunch?.listener, getString2(R.string.fail), -1)
                    }
                }
            }
        }
    }

    /**
     * Walks ActivityStack from the last entry down, so it returns the most recently added
     * BaseBindingActivity, or null if there is none.
     */
    fun getActiveActivityHost(): BaseBindingActivity<*, *>? {
        for (i in ActivityStack.activities.lastIndex downTo 0) {
            ActivityStack.activities[i].also {
                if (it is BaseBindingActivity<*, *>) return it
            }
        }
        return null
    }

    /**
     * Connects only when the client is neither ready nor already connecting, and setup then
     * restores purchases while needsRestore is set.
     */
    fun connectBilling() {
        if (!billingClient.isReady && !connecting) {
            connecting = true
            billingClient.startConnection(this)
        }
    }

    fun launchSubscription(launch: LaunchData) {
        launchPending = false
        val params = QueryProductDetailsParams.newBuilder().setProductList(
            listOf(
                QueryProductDetailsParams.Product.newBuilder().setProductId(launch.sku)
                    .setProductType(BillingClient.ProductType.SUBS).build()
            )
        ).build()
        billingClient.queryProductDetailsAsync(
            params
        ) { result, productDetails ->
            if (productDetails.isEmpty()) {
                notifyFailure(launch.listener, getString2(R.string.fail), 0)
                return@queryProductDetailsAsync
            }
            // The billing flow needs an activity and starts only when getActiveActivityHost finds
            // one.
            getActiveActivityHost()?.let { host ->
                billingClient.launchBillingFlow(
                    host,
                    BillingFlowParams.newBuilder().setProductDetailsParamsList(
                        listOf(
                            BillingFlowParams.ProductDetailsParams.newBuilder()
                                .setProductDetails(productDetails[0])
                                .setOfferToken("pohsqsubs")
                                .build()
                        )
                    ).setObfuscatedAccountId(launch.orderId).build()
                )
            }
        }
    }

    /**
     * Tracks a commit event, shows loading and creates a server order. The trial variant sends
     * only the product id, and the other also sends the device id. The billing flow is then
     * launched or queued.
     */
    fun commitProduct(product: DiscountProduct, trial: Boolean, listener: (Int, String) -> Unit) {
        retryCount = 0
        EventTracker.trackPurchase(product, "commit", null)
        pendingProduct = product
        val activity = getActiveActivityHost()
        if (activity == null) {
            LogUtils.e("activity is null")
            notifyFailure(listener, getString2(R.string.fail), -1)
        } else {
            activity.showDefaultLoading()
            val productId = product.id
            val sku = product.productId
            activity.launchRequestInLifecycle(requestBlock = {
                    if (trial) {
                        RemoteRepository.instance.executeHttp(CreateOrderBContinuation(productId.toString()))
                    } else {
                        val deviceId = AppPreferences.getDeviceId2()
                        RemoteRepository.instance.executeHttp(CreateOrderAContinuation(productId.toString(), deviceId))
                    }
                }, onStart = null, onComplete = null) {
                onSuccess = { resData ->
                    when {
                        resData == null -> notifyFailure(listener, getString2(R.string.create_order_fail), -1)
                        else -> {
                            pendingLaunch = LaunchData(sku, resData.orderId, listener)
                            // When the client is not ready, the launch is marked as waiting and a
                            // connection starts unless one is in progress. onBillingSetupFinished
                            // launches it later.
                            if (!billingClient.isReady) {
                                launchPending = true
                                if (!connecting) {
                                    connecting = true
                                    billingClient.startConnection(this@PurchaseManager)
                                }
                            } else {
                                launchSubscription(pendingLaunch!!)
                            }
                        }
                    }
                }
                onError = { _, _, _ ->
                    notifyFailure(listener, getString2(R.string.create_order_fail), -1)
                }
            }
        }
    }

    /**
     * Shared failure end. It tracks a fail event, reports the code and message to the given
     * listener, clears both pending fields and dismisses loading on the current host.
     */
    fun notifyFailure(listener: ((Int, String) -> Unit)?, message: String, code: Int) {
        pendingProduct?.also { EventTracker.trackPurchase(it, "fail", message) }
        listener?.invoke(code, message)
        pendingProduct = null
        pendingLaunch = null
        getActiveActivityHost()?.also { it.dismissLoading() }
    }
}
