/*
 * Carries a plain list of v2 Retailer objects, not a Retrofit response, despite the field name.
 */
package it.evsaria.android.events;

import it.evsaria.android.models.v2.Retailer;

import java.util.List;

public class CardsReadyEvent {

    private List<Retailer> response;

    public CardsReadyEvent(List<Retailer> response) {
        this.response = response;
    }

    public List<Retailer> getResponse() {
        return response;
    }
}
