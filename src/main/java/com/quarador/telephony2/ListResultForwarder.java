package com.quarador.telephony2;

import android.telephony.CellInfo;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * What a CellInfoCallback hands each cell info list to; a lambda fits it.
 */
public interface ListResultForwarder extends Function1<List<CellInfo>, Unit> {
}
