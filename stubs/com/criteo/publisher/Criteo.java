/*
 * Stand-in for the Criteo Publisher SDK (com.criteo.publisher), which no registry here serves.
 * There is no bidding server: every bid request is answered with no bid (null), so no ad object is
 * ever enriched. getInstance() before Builder.init() fails as with the real SDK.
 */
package com.criteo.publisher;

import android.app.Application;

import com.criteo.publisher.context.ContextData;
import com.criteo.publisher.model.AdUnit;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class Criteo {

    private static volatile Criteo instance;

    private final String publisherId;
    private final List<AdUnit> adUnits;

    private Criteo(String publisherId, List<AdUnit> adUnits) {
        this.publisherId = publisherId;
        this.adUnits = adUnits;
    }

    public static Criteo getInstance() {
        Criteo criteo = instance;
        if (criteo == null) throw new IllegalStateException("Criteo is not initialized: call Criteo.Builder.init() first");
        return criteo;
    }

    /** No bid can be had: the listener hears null. */
    public void loadBid(AdUnit adUnit, ContextData contextData, BidResponseListener listener) {
        listener.onResponse(null);
    }

    /** Only a bid from loadBid can be attached, and none is ever given. */
    public void enrichAdObjectWithBid(Object adObject, Bid bid) {
    }

    public static final class Builder {
        private final Application application;
        private final String publisherId;
        private List<AdUnit> adUnits = Collections.emptyList();

        public Builder(Application application, String publisherId) {
            this.application = application;
            this.publisherId = publisherId;
        }

        public Builder adUnits(List<AdUnit> adUnits) {
            this.adUnits = adUnits == null ? Collections.<AdUnit>emptyList() : new ArrayList<>(adUnits);
            return this;
        }

        public Builder debugLogsEnabled(boolean enabled) {
            return this;
        }

        public Criteo init() {
            if (application == null) throw new IllegalArgumentException("Application reference is required");
            if (publisherId == null || publisherId.isEmpty()) throw new IllegalArgumentException("Criteo Publisher Id is required");
            synchronized (Criteo.class) {
                if (instance == null) instance = new Criteo(publisherId, adUnits);
            }
            return instance;
        }
    }
}
