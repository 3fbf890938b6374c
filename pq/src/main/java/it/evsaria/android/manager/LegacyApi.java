package it.evsaria.android.manager;

import android.support.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * The backend a client or Retrofit is for: 1 the legacy API, 2 the v2 JSON API, 3 the v2 API with x-api-key,
 * 4 event tracking (see PQApplication.getRestAdapter).
 */
@Retention(RetentionPolicy.SOURCE)
@IntDef({1, 2, 3, 4})
public @interface LegacyApi {
}
