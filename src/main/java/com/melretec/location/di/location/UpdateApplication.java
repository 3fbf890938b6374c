package com.melretec.location.di.location;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Qualifier;

/**
 * Marks the action that brings the app up to date after a country change.
 */
@Qualifier
@Retention(RetentionPolicy.RUNTIME)
public @interface UpdateApplication {
}
