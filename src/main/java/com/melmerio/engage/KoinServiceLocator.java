/*
 * Gives the Koin component its container by calling KoinAccess.requireKoin on every getKoin call.
 */
package com.melmerio.engage;

import org.koin.core.Koin;
import org.koin.core.component.KoinComponent;

public final class KoinServiceLocator
implements KoinProvider,
KoinComponent {
    @Override
    public final Koin getKoin() {
        return KoinAccess.requireKoin();
    }
}
