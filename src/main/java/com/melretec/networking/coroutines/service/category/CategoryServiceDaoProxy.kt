package com.melretec.networking.coroutines.service.category

/** Holds the current [CategoryServiceDao]; the factory swaps [dao] when the country changes. */
class CategoryServiceDaoProxy(var dao: CategoryServiceDao) : CategoryServiceDao
