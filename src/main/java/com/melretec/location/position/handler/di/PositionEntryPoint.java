package com.melretec.location.position.handler.di;

import com.melretec.location.position.PositionProvider;

import dagger.hilt.EntryPoint;
import dagger.hilt.InstallIn;
import dagger.hilt.components.SingletonComponent;

/**
 * Reaches the current position from classes Hilt does not inject.
 */
@EntryPoint
@InstallIn(SingletonComponent.class)
public interface PositionEntryPoint {
    PositionProvider positionProvider();
}
