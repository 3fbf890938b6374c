/*
 * One unit of API work whose exceptions ApiRunner converts into Result values.
 */
package it.evsaria.sdk.caldeno.core.api;

import it.evsaria.sdk.caldeno.core.results.Result;

public abstract class ApiCall {

    public abstract Result execute()  throws Exception;

}
