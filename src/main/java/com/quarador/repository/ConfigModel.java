package com.quarador.repository;

/**
 * Has no members and serves as the type of cached config.
 */
public interface ConfigModel {
}
