package com.melretec.networking.coroutines.service.domination

/** Holds the current [DominationServiceDao]; the factory swaps [dao] when the country changes. */
class DominationServiceDaoProxy(var dao: DominationServiceDao) : DominationServiceDao
