package app.net.repository

/**
 * Passes all four values straight to updateUsername, in this order.
 */
suspend fun HomeRepository.setAccount(accountId:String,password:String,email:String,code:String
)= ApiClient.service.updateUsername(accountId,password,email,code)
