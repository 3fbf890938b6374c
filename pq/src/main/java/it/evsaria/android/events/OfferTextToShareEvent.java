/*
 * Carries one final string; the constructor argument named body is exposed through getResp.
 */
package it.evsaria.android.events;

public class OfferTextToShareEvent {

    private final String resp;

    public OfferTextToShareEvent(String body) {
        this.resp = body;
    }

    public String getResp() {
        return resp;
    }
}
