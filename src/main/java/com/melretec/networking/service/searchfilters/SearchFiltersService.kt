package com.melretec.networking.service.searchfilters

/** Search filters of the newest generation; no caller reads one yet, so it declares no call. */
interface SearchFiltersService
