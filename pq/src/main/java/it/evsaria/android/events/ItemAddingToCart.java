/*
 * Fieldless event; its explicit no-argument constructor adds nothing to the default one.
 */
package it.evsaria.android.events;

public class ItemAddingToCart {

    public ItemAddingToCart() {

    }
}
