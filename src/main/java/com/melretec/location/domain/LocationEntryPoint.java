package com.melretec.location.domain;

import dagger.hilt.EntryPoint;
import dagger.hilt.InstallIn;
import dagger.hilt.components.SingletonComponent;

/**
 * Reaches the current country code from classes Hilt does not inject.
 */
@EntryPoint
@InstallIn(SingletonComponent.class)
public interface LocationEntryPoint {
    LocationRepository locationRepository();
}
