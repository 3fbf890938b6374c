package com.quarador.cart;

import com.quarador.data.LocationParams;

import java.util.List;

import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

// Contract for the cart data store.
public interface CartRepository {

    // Returns a flow for the given location parameters.
    Flow observe(LocationParams params);

    /**
     * Suspending call seen from Java: returns the result, or COROUTINE_SUSPENDED when it suspends.
     */
    Object refresh(Continuation continuation);

    Object sync(Continuation continuation);

    void clear();

    List getItems();
}
