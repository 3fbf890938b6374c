/*
 * Handles the ad form request result for AdManager. It keeps the manager's state in step with
 * loading and error events. When the form has a source URL, it creates a web view through the
 * manager's factory and starts loading it, leaving the final result to LoadCallback.
 */
package com.melmerio.engage;

import com.melmerio.sdk.advertising.AdvLoadError;
import com.melmerio.sdk.advertising.LoadingAdvertisingListener;
import com.melmerio.sdk.networking.advertising.data.AdFormResponseDTO;
import com.melmerio.sdk.networking.advertising.data.AdResponse;
import com.melmerio.sdk.networking.advertising.data.TagData;

public final class AdLoadCallback implements AdFormCallback {
    public final LoadingAdvertisingListener listener;
    public final AdManager manager;

    public AdLoadCallback(AdManager manager, LoadingAdvertisingListener listener) {
        this.manager = manager;
        this.listener = listener;
    }

    @Override
    public void onAdForm(AdFormResponseDTO adForm, int randomId) {
        TagData tagData;
        AdResponse adResponse = adForm.getAdServing().getAdResponse();
        // A missing adResponse or tagData is treated the same as a missing src.
        String src = (adResponse == null || (tagData = adResponse.getTagData()) == null) ? null : tagData.getSrc();
        if (src == null) {
            ((TimberLogger) manager.logger).warn( "cannot create the webView because advertisement src is null" );
            // Going through onError instead of calling the listener directly also sets the manager
            // state to ErrorResult, so the next load() call retries.
            onError(AdvLoadError.NoFill.INSTANCE);
            return;
        }
        LoadCallback callback = new LoadCallback(
            randomId, listener, this.manager, adForm
        );
        AdWebView webView = manager.viewFactory.invoke(callback);
        webView.viewModel.load(
            src,
            new AdWebViewLoadListener(webView)
        );
    }

    @Override
    public void onLoading() {
        manager.state = Loading.INSTANCE; // Update to the loading state
        listener.onLoading();
    }

    @Override
    public void onError(AdvLoadError error) {
        manager.state = new ErrorResult(error);
        listener.onError(error);
    }
}
