/*
 * Koin component whose getKoin() returns whatever KoinAccess.requireKoin() provides.
 */
package com.melmerio.engage;

import org.koin.core.Koin;
import org.koin.core.component.KoinComponent;

public final class KoinServiceLocator2 implements KoinComponent {

    @Override
    public final Koin getKoin() {
        return KoinAccess.requireKoin();
    }
}
