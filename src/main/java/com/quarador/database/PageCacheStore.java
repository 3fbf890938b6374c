/*
 * Pairs an insertion-ordered map of entries with a plain Object callers can synchronize on.
 */
package com.quarador.database;

import java.util.LinkedHashMap;

public final class PageCacheStore {
  public final LinkedHashMap entries = new LinkedHashMap<>();
  public final Object lock = new Object();
}
