/*
 * Final class with no members; it can be instantiated only through its default constructor.
 */
package com.quarador.cell.mnc;

public final class CellScanWorker {
}
