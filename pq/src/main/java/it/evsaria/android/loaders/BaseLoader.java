package it.evsaria.android.loaders;

import android.support.v4.content.AsyncTaskLoader;

import it.evsaria.android.PQApplication;
import it.evsaria.android.server.EvsaRiaService;
import it.evsaria.android.server.Service;

/**
 * Caches the last result so a restarted loader delivers it immediately instead of waiting for a
 * new load.
 */
public abstract class BaseLoader<T> extends AsyncTaskLoader<T> {
    private T mData = null;
    protected final EvsaRiaService mEvsaRiaService;

    public BaseLoader(PQApplication context) {
        super(context);
        mEvsaRiaService = Service.from(context).getEvsaRiaService();
    }

    @Override
    public void deliverResult(T data) {
        if (isReset()) {
            // An async query came in while the loader is reset.  We
            // don't need the result.
            return;
        }
        // Stored even while stopped, so onStartLoading can hand it over later.
        mData = data;

        if (isStarted()) {
            // Se il loader è in uno stato STARTED, allora il suo risultato può essere consumato
            super.deliverResult(data);
        }
    }

    @Override
    protected void onStartLoading() {
        if (mData != null) {
            deliverResult(mData);
        }
        // A null result is never treated as data, so a failed load (subclasses return null) is
        // retried on every start.
        if (takeContentChanged() || mData == null) {
            // se il loader è stato riavviato o non c'è alcun dato allora forziamo il load
            forceLoad();
        }
    }
}
