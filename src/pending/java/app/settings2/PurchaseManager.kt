package app.settings2

import adv.DiscountProduct
import app.binding3.ActivityStack
import app.main.MainApplication
import app.net.repository.CheckOrderContinuation
import app.net.repository.CreateOrderAContinuation
import app.net.repository.CreateOrderBContinuation
import app.net.repository.RemoteRepository
import app.util.ext.getString2
import com.android.billingclient.api.Purchase
import com.apkfuns.logutils.LogUtils
import com.norvonor.base.BaseBindingActivity
import com.common.R
import com.singular.sdk.Singular
import request.launchRequestInLifecycle

/**
 * 订阅购买流程处理：下单、拉起支付、校验并确认购买
 */
internal object PurchaseManager : com.android.billingclient.api.l_2, com.android.billingclient.api.e_2,
    com.android.billingclient.api.k_2 {
    /**
     * Keeps the SKU and the server order id together, so a launch can wait for the billing
     * connection and run from the connect callback.
     */
    data class LaunchData(val sku: String, val orderId: String, val listener: (Int, String) -> Unit)

    /**
     * Built lazily on first use, with this object passed in to receive the client's callbacks.
     */
    val billingClientLazy = lazy<com.android.billingclient.api.c_2> {
        com.android.billingclient.api.d_2(true, MainApplication.holder.setupBy(), this)
    }

    val billingClient get() = billingClientLazy.value

    var pendingProduct: DiscountProduct? = null
    var pendingLaunch: LaunchData? = null
    /**
     * Counts re-checks of a purchase after server errors. It is shared across purchases and reset
     * only in commitProduct.
     */
    var retryCount = 0
    /**
     * Stops a second connection from starting while one is in flight. A connect result or a
     * disconnect clears it.
     */
    var connecting = false
    /**
     * Set when an order is ready but the client was not connected, so the connect callback
     * launches pendingLaunch.
     */
    var launchPending = false
    /**
     * Stays true until a restore query returns code 0, so existing purchases are queried on
     * connect until that happens.
     */
    var needsRestore = true

    /**
     * Restore query result. Each purchase goes through acknowledgePurchase, which skips ones
     * already acknowledged.
     */
    override fun a(result: com.android.billingclient.api.g_2, purList: List<Purchase>) {
        LogUtils.d(purList)
        if (result.a == 0) {
            needsRestore = false
            ye.p_2.u(purList).forEach { ite -> acknowledgePurchase(ite) }
        }
    }

    /**
     * On code 0 this runs the restore and any deferred launch. Otherwise the pending purchase
     * fails, so the loading dialog is dismissed.
     */
    override fun b(result: com.android.billingclient.api.g_2) {
        connecting = false
        LogUtils.d(result)
        if (result.a == 0) {
            if (needsRestore) {
                billingClient.e(this)
            }
            if (launchPending) {
                pendingLaunch?.also { launchSubscription(it) }
            }
        } else {
            LogUtils.e("connect fail, ${result.b}")
            notifyFailure(pendingLaunch?.listener, getString2(R.string.fail), result.a)
        }
    }

    /**
     * Code 0 with purchases verifies each one, code 1 is reported as a cancel, and any other code
     * fails with the raw code.
     */
    override fun c(result: com.android.billingclient.api.g_2, purList: List<Purchase>?) {

        LogUtils.i("onPurchasesUpdated $result")
        if (result.a == 0 && purList != null && purList.isNotEmpty()) {
            purList.forEach { purchase -> purchase?.also { acknowledgePurchase(it) } }
        } else if (result.a == 1) {
            pendingProduct?.also { DiscountTracker.trackPurchase(it, "cancel", getString2(R.string.pay_cancel)) }
            pendingLaunch?.listener?.invoke(result.a, getString2(R.string.cancel))
            pendingProduct = null
            pendingLaunch = null

            getActiveActivityHost()?.also { it.dismissLoading() }
        } else {
            notifyFailure(pendingLaunch?.listener, getString2(R.string.fail), result.a)
        }
    }

    /**
     * Only the flag is cleared. The next connectBilling or commitProduct connects again.
     */
    override fun onBillingServiceDisconnected() {
        connecting = false
    }

    /**
     * Checks an unacknowledged purchase with the server by its order id, then acknowledges it. A
     * missing "acknowledged" field counts as true, so that purchase is skipped.
     */
    fun acknowledgePurchase(purchase: Purchase) {
        if (!purchase.c.optBoolean("acknowledged", true)) {
            // Falls back to "purchaseToken" when "token" is absent.
            val token = purchase.c.optString("token", purchase.c.optString("purchaseToken"))
            val acct = purchase.c.optString("obfuscatedAccountId")
            val profileId = purchase.c.optString("obfuscatedProfileId")
            val extras = if (acct != null || profileId != null) com.android.billingclient.api.a_2(
                profileId
            ) else null
            val orderId = extras?.a?.takeUnless { rf.l_2.l(it) }
            // A purchase with no order id is left alone and no listener is told.
            if (orderId == null) {
                return
            }
            // The check request is tied to an activity's lifecycle, so the purchase can't be
            // checked without one.
            val activity = getActiveActivityHost() ?: run {
                notifyFailure(pendingLaunch?.listener, getString2(R.string.pay_check_fail_please_refresh), -1)
                return
            }
            activity.launchRequestInLifecycle(fetcher = { RemoteRepository.instance.executeHttp(CheckOrderContinuation(orderId, token)) }) {
                onSuccess = {
                    if (token == null) {
                        throw IllegalArgumentException("Purchase token must be set")
                    }
                    com.android.billingclient.api.b_2().also { prm ->
                        prm.a = token
                        // Acknowledged only after the server accepts the order.
                        billingClient.a(prm)
                    }
                    pendingProduct?.also {
                        DiscountTracker.trackPurchase(it, "success", null)
                        // Revenue is reported in USD from the product price.
                        Singular.revenue("USD", it.price.toDouble(), purchase)
                    }
                    pendingLaunch?.listener?.invoke(0, getString2(com.norvonor.R.string.success))
                    pendingProduct = null
                    pendingLaunch = null
                }
                onError = { _, err, _ ->
                    // 校验出错时最多重试两次
                    if (retryCount < 2 && err != null) {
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
     * Walks ActivityStack.activities backwards and returns the latest BaseBindingActivity, or null
     * if there is none.
     */
    fun getActiveActivityHost(): BaseBindingActivity<*, *>? {
        for (i in ye.k_2.b(ActivityStack.activities) downTo 0) {
            ActivityStack.activities[i].also {
                if (it is BaseBindingActivity<*, *>) return it
            }
        }
        return null
    }

    fun connectBilling() {
        // Does nothing while a connection is already in progress.
        if (!billingClient.c() && !connecting) {
            connecting = true
            billingClient.g(this)
        }
    }

    fun launchSubscription(launch: LaunchData) {
        // Cleared first so a later connect callback can't launch the same order twice.
        launchPending = false
        val params = com.android.billingclient.api.n_2().also {
            // Looks up the single SKU as a "subs" product.
            it.a = "subs"
            it.b = ArrayList(ye.k_2.d(launch.sku))
        }
        billingClient.f(
            params
        ) { result, productDetails ->
            if (productDetails.isEmpty()) {
                // No details for the SKU ends the flow as a failure.
                notifyFailure(launch.listener, getString2(R.string.fail), 0)
                return@f
            }
            getActiveActivityHost()?.launchBillingFlow(
                com.android.billingclient.api.d_2.c(listOf(com.android.billingclient.api.d_2.b_2.a().also { builder ->
                    builder.b = productDetails[0]
                    builder.a = "pohsqsubs"
                })
            ).also { builder -> builder.b = launch.orderId }.a())
        }
    }

    /**
     * Creates a server order, with a separate request for trials and the device id for the rest,
     * then launches billing, connecting first when needed.
     */
    fun commitProduct(product: DiscountProduct, trial: Boolean, listener: (Int, String) -> Unit) {
        // Each new purchase starts with a fresh retry budget.
        retryCount = 0
        DiscountTracker.trackPurchase(product, "commit", null)
        pendingProduct = product
        val activity = getActiveActivityHost()
        if (activity == null) {
            LogUtils.e("activity is null")
            notifyFailure(listener, getString2(R.string.fail), -1)
        } else {
            activity.showDefaultLoading()
            val productId = product.id
            val sku = product.productId
            activity.launchRequestInLifecycle(fetcher = {
                    if (trial) {
                        RemoteRepository.instance.executeHttp(CreateOrderBContinuation(productId.toString()))
                    } else {
                        val deviceId = AppPreferences.getDeviceId2()
                        RemoteRepository.instance.executeHttp(CreateOrderAContinuation(productId.toString(), deviceId))
                    }
                }) {
                onSuccess = { resData ->
                    when {
                        resData == null -> notifyFailure(listener, getString2(R.string.create_order_fail), -1)
                        else -> {
                            // Stored before connecting so the connect callback can launch it.
                            pendingLaunch = LaunchData(sku, resData.orderId, listener)
                            if (!billingClient.c()) {
                                launchPending = true
                                // A connection already in flight will pick up launchPending when
                                // it finishes.
                                if (!connecting) {
                                    connecting = true
                                    billingClient.g(this@PurchaseManager)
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
     * Shared failure exit: tracks, notifies, clears pending state and hides loading. The listener
     * runs before the state is cleared.
     */
    fun notifyFailure(listener: ((Int, String) -> Unit)?, message: String, code: Int) {
        pendingProduct?.also { DiscountTracker.trackPurchase(it, "fail", message) }
        listener?.invoke(code, message)
        pendingProduct = null
        pendingLaunch = null
        getActiveActivityHost()?.also { it.dismissLoading() }
    }
}
