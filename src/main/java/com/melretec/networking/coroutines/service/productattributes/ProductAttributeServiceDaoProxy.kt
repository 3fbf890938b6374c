package com.melretec.networking.coroutines.service.productattributes

/** Holds the current [ProductAttributesServiceDao]; the factory swaps [dao] when the country changes. */
class ProductAttributeServiceDaoProxy(var dao: ProductAttributesServiceDao) : ProductAttributesServiceDao
