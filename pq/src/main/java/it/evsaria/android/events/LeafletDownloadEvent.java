/*
 * Reports download progress or completion for an OfferContainer. The three-argument constructor
 * takes any type together with a percentage, and the two-argument one always builds a completed
 * event with a success flag.
 */
package it.evsaria.android.events;

import it.evsaria.android.models.OfferContainer;

public class LeafletDownloadEvent {

    private final OfferContainer offerContainer;
    public static final int TYPE_PROGRESS = 0;
    public static final int TYPE_COMPLETED = 1;

    private final int type;
    /**
     * Set only by the three-argument constructor; a completed event built with the two-argument
     * constructor reads 0 here.
     */
    private int percentage;
    private boolean success;

    public LeafletDownloadEvent(OfferContainer offerContainer, int type, int percentage) {
        this.offerContainer = offerContainer;
        this.type = type;
        this.percentage = percentage;
    }

    public LeafletDownloadEvent(OfferContainer offerContainer, boolean success) {
        this.offerContainer = offerContainer;
        this.type = TYPE_COMPLETED;
        this.success = success;
    }

    public boolean isTypeProgress() {
        return this.type == TYPE_PROGRESS;
    }
    public boolean isTypeCompleted() {
        return this.type == TYPE_COMPLETED;
    }

    public int getPercentage() {
        return percentage;
    }

    /**
     * Progress events always count as successful. A type 1 event returns its flag, so a completed
     * event built with the three-argument constructor returns false.
     */
    public boolean isSuccess() {
        return this.success || this.type == TYPE_PROGRESS;
    }

    public OfferContainer getOfferContainer() {
        return offerContainer;
    }
}
