package com.quarador.location.provider;

import com.google.android.gms.location.LocationServices;

import kotlin.jvm.functions.Function0;

// Creates the fused location provider client the reflective calls go to
final class ClientInstanceInitializer implements Function0<Object> {
    private final ReflectiveLocationClient owner;

    ClientInstanceInitializer(ReflectiveLocationClient owner) {
        this.owner = owner;
    }

    @Override
    public Object invoke() {
        return LocationServices.getFusedLocationProviderClient(owner.context);
    }
}
