/*
 * Extends AbstractPrefsStore and owns one PageCacheStore plus a value built by passing
 * CachedPageSourceInitializer.INSTANCE to kotlin.j_2.b. Each override, pageAt, indexForTime and
 * insertAll, throws UnsupportedOperationException for any argument, so callers get no page, index
 * or count.
 */
package com.quarador.database;

import com.quarador.prefs.AbstractPrefsStore;

import java.util.ArrayList;
import java.util.List;

public final class CachedPageSource extends AbstractPrefsStore {

  public final PageCacheStore cache = new PageCacheStore();
  public final kotlin.i_2 lazyLoader = kotlin.j_2.b(CachedPageSourceInitializer.INSTANCE);

  @Override
  public List pageAt(int requested) {
    throw new UnsupportedOperationException();
  }

  @Override
  public int indexForTime(long target) {
    throw new UnsupportedOperationException();
  }

  @Override
  public int insertAll(ArrayList entries) {
    throw new UnsupportedOperationException();
  }
}
