/*
 * Turns one asynchronous OkHttp call into an Observable: the callback feeds an AsyncSubject, which
 * holds the single outcome and hands it to each subscriber whenever it subscribes, even after the
 * call has finished.
 */
package it.evsaria.android.manager;

import com.orhanobut.logger.Logger;

import io.reactivex.Observable;
import io.reactivex.subjects.AsyncSubject;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

class ObservableCallback implements Callback {

    private final AsyncSubject<Response> subject;

    public ObservableCallback() {
        subject = AsyncSubject.create();
    }

    public Observable<Response> getObservable() {
        return subject.hide();
    }

    @Override
    public void onFailure(Call call, IOException e) {
        Logger.e("Download failed", e);
        Observable.error(e);
        subject.onError(e);
        subject.onComplete();
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        // AsyncSubject emits its last value only on completion, so onComplete is what releases the
        // response.
        subject.onNext(response);
        subject.onComplete();
    }
}
