/*
 * Final class with an empty body that exposes no API of its own.
 */
package com.quarador.radio;

public final class RadioPermissionGate {
}
