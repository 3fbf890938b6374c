/*
 * Carries one text string fixed at construction and returned by getText.
 */
package it.evsaria.android.events;

public class StoreAvailableStringReadyEvent {

    private String text;

    public StoreAvailableStringReadyEvent(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }
}
