package com.melretec.networking.service.searchfilters.bybrands

/** Search filters by brand of the newest generation; no caller reads one yet, so it declares no call. */
interface ByBrandsService
