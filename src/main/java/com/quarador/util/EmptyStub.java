package com.quarador.util;

// Empty placeholder class.
public final class EmptyStub {
}
