/*
 * Stand-in for the Criteo Publisher SDK (com.criteo.publisher), which no registry here serves.
 * The answer to Criteo.loadBid: a bid, or null when there is none.
 */
package com.criteo.publisher;

public interface BidResponseListener {
    void onResponse(Bid bid);
}
