package com.melretec.networking.coroutines.service.retailer

/**
 * Path names shared by the retailer and category calls.
 */
const val RETAILER_ENDPOINT = "retailers"
const val CATEGORY_ENDPOINT = "categories"
