package com.quarador.platform.data.client;

/**
 * The settings of the SDK's clients, created by CustomerProvider at start. No setting is read from it in
 * this tree.
 */
public final class ClientSettings {
}
