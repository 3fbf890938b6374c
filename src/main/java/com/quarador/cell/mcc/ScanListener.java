/*
 * Marker interface that declares no methods, so implementing it requires no code.
 */
package com.quarador.cell.mcc;

public interface ScanListener {
}
