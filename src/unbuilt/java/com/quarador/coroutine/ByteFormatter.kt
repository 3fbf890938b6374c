/*
 * Formats a byte with a catalog-supplied pattern under the default locale.
 */
package com.quarador.coroutine

import com.quarador.text.StringCatalog

object ByteFormatter : (Byte) -> String {
    override operator fun invoke(byte: Byte): String =
        String.format(StringCatalog.lookup("clothing"), byte)
}
