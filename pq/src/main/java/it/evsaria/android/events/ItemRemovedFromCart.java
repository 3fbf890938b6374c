/*
 * Carries the v2 shopping CartItem given at construction; it has the same shape as ItemAddedToCart
 * but is a separate type.
 */
package it.evsaria.android.events;

import it.evsaria.android.models.v2.shopping.CartItem;

public class ItemRemovedFromCart {

    private CartItem cartItem;

    public ItemRemovedFromCart(CartItem cartItem) {
        this.cartItem = cartItem;
    }

    public CartItem getCartItem() {
        return cartItem;
    }
}
