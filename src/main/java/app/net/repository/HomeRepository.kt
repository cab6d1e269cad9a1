package app.net.repository

import app.repository.RetrofitRepository

/**
 * Single shared instance that builds the ApiService for Repository.
 */
object HomeRepository:RetrofitRepository()
