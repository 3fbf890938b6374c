package com.quarador.location.provider;

import kotlin.jvm.functions.Function0;

// The run-time class of the client instance, where the reflective calls look their methods up
final class ClientClassInitializer implements Function0<Class<?>> {
    private final ReflectiveLocationClient owner;

    ClientClassInitializer(ReflectiveLocationClient owner) {
        this.owner = owner;
    }

    @Override
    public Class<?> invoke() {
        return owner.clientInstance.getValue().getClass();
    }
}
