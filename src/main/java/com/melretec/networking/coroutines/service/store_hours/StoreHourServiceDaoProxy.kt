package com.melretec.networking.coroutines.service.store_hours

/** Holds the current [StoreHourServiceDao]; the factory swaps [dao] when the country changes. */
class StoreHourServiceDaoProxy(var dao: StoreHourServiceDao) : StoreHourServiceDao
