package com.melretec.networking.service.searchfilters.endpoints

/** Search filters by brand requests of the newest generation; none is declared while no caller needs one. */
interface ByBrandsEndpoints
