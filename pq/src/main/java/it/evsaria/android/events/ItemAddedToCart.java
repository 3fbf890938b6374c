/*
 * Carries the v2 shopping CartItem given at construction; getCartItem returns it as is.
 */
package it.evsaria.android.events;

import it.evsaria.android.models.v2.shopping.CartItem;

public class ItemAddedToCart {

    private CartItem cartItem;

    public ItemAddedToCart(CartItem cartItem) {
        this.cartItem = cartItem;
    }

    public CartItem getCartItem() {
        return cartItem;
    }
}
