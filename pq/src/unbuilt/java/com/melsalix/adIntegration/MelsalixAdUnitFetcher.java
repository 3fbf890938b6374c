package com.melsalix.adIntegration;

import android.os.AsyncTask;

/**
 * MelsalixAdUnitFetcher
 *
 * The AsyncTask to fetch ad unit IDs one at a time, chronologically.
 */
public class MelsalixAdUnitFetcher extends AsyncTask<Void, Void, Void> {
    /**
     * The original ad unit as of from the customer
     */
    public  String adUnitId = null;

    /**
     * Number of ad units requested so far
     */
    private Integer requestNum   = 0;

    /**
     * Callback object receiving the ad unit IDs
     */
    private MelsalixAdUnitReceiver callback = null;

    /**
     * AdUnitFetcher constructor
     *
     * @param adUnitId the customers ad unit ID
     * @param callback the callback receiving the ad unit IDs
     */
    MelsalixAdUnitFetcher(String adUnitId, MelsalixAdUnitReceiver callback)
    {
        this.adUnitId = adUnitId;
        this.callback = callback;
    }

    /**
     * Starts the AsyncTask
     */
    public void start(){
        // An AsyncTask instance can be executed only once. Later calls run doInBackground on the
        // calling thread, and that path never reaches onPostExecute.
        if (getStatus() == Status.PENDING) {
            // task has not started yet
            execute();
        }
        else {
            // task has already been started, run directly
            doInBackground();
        }
    }

    /**
     * Delivers the next ad unit ID to the callback
     * <p>
     * The original ad unit is followed by its variants with the suffixes a to d.
     * Afterwards an error is reported.
     */
    void nextAdUnit() {
        // requestNum 0 to 4 gives the id, then the id with "a", "b", "c", "d" appended. For
        // example "/x/y" is followed by "/x/ya" through "/x/yd": five tries in all.
        String adUnitId = null;
        switch (requestNum) {
            case 0:
                adUnitId = this.adUnitId;
                break;

            case 1:
                adUnitId = this.adUnitId + "a";
                break;

            case 2:
                adUnitId = this.adUnitId + "b";
                break;

            case 3:
                adUnitId = this.adUnitId + "c";
                break;

            case 4:
                adUnitId = this.adUnitId + "d";
                break;
        }

        // The counter keeps growing past 4, so every call after the fifth reports onError(-3).
        requestNum++;

        if (adUnitId == null) {
            callback.onError(-3);
        } else {
            // call subscriber
            callback.onNewAdUnit(adUnitId);
        }
    }

    /**
     * Post execution of the async task
     */
    @Override
    protected void onPostExecute(Void result) {
        // Delivers the first ad unit ID
        nextAdUnit();
    }

    /**
     * The async task to run in the background
     */
    @Override
    protected Void doInBackground(Void... params) {
        // No background work is done. execute() only serves to deliver the first id from
        // onPostExecute on the main thread.
        return null;
    }
}
