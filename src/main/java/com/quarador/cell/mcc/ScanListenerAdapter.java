/*
 * Final class with no fields or methods beyond the implicit default constructor.
 */
package com.quarador.cell.mcc;

public final class ScanListenerAdapter {
}
