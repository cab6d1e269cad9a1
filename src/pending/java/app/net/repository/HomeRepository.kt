package app.net.repository

import app.repository.RetrofitRepository

/**
 * Single shared instance that setAccount, getHomeTabs and the like extend.
 */
object HomeRepository:RetrofitRepository()
