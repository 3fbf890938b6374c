package com.quarador.util.model.variant;

// Empty marker interface.
public interface Variant {
}
