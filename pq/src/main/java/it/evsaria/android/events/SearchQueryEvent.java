/*
 * Carries a query string exactly as passed, including null or empty values.
 */
package it.evsaria.android.events;

public class SearchQueryEvent {

    private String query;

    public SearchQueryEvent(String query) {
        this.query = query;
    }

    public String getQuery() {
        return this.query;
    }
}
