package com.melretec.networking.coroutines.service.mobileuser

/** Holds the current [MobileUserServiceDao]; the factory swaps [dao] when the country changes. */
class MobileUserServiceDaoProxy(var dao: MobileUserServiceDao) : MobileUserServiceDao
