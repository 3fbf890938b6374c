package it.evsaria.sdk;

import it.evsaria.sdk.caldeno.core.CaldenoSDK;

/**
 * Adds nothing of its own; static init and the manager getters come from CaldenoSDK.
 */
public class EvsariaSDK extends CaldenoSDK {
}
