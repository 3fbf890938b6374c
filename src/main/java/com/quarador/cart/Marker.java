package com.quarador.cart;

// Empty marker interface.
public interface Marker {
}
