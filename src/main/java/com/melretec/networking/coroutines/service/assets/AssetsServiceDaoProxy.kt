package com.melretec.networking.coroutines.service.assets

/** Holds the current [AssetsServiceDao]; the factory swaps [dao] when the country changes. */
class AssetsServiceDaoProxy(var dao: AssetsServiceDao) : AssetsServiceDao
