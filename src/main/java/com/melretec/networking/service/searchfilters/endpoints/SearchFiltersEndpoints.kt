package com.melretec.networking.service.searchfilters.endpoints

/** Search filters requests of the newest generation: base URL followed by the path part; none is declared while no caller needs one. */
interface SearchFiltersEndpoints
