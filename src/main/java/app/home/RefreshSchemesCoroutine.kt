package app.home

import adv.DiscountProduct
import app.net.repository.RemoteRepository
import com.norvonor.net.entity.ApiResponse

/**
 * The VIP scheme list, which SchemeRequestInit stores in SchemeViewModel.schemes.
 */
class RefreshSchemesCoroutine : suspend () -> ApiResponse<List<DiscountProduct>> {
    override suspend fun invoke() = RemoteRepository.getVipScheme()
}
