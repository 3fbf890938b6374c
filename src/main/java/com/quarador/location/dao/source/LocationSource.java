/*
 * Interface with no methods, used as the type of a location source.
 */
package com.quarador.location.dao.source;

public interface LocationSource {
}
