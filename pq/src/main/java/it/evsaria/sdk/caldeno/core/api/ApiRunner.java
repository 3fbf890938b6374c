/*
 * Runs an ApiCall and converts its outcome into a Result, so callers never see exceptions.
 */
package it.evsaria.sdk.caldeno.core.api;

import it.evsaria.sdk.caldeno.core.exceptions.UnauthorizedException;
import it.evsaria.sdk.caldeno.core.results.AuthErrorResult;
import it.evsaria.sdk.caldeno.core.results.ErrorResult;
import it.evsaria.sdk.caldeno.core.results.Result;

public class ApiRunner {
    private ApiCall api;

    public ApiRunner(ApiCall api) {
        this.api = api;
    }

    protected ApiCall getApi() {
        return api;
    }

    public Result run() {
        try {
            return api.execute();
        } catch (UnauthorizedException e){
            return new AuthErrorResult();
        } catch (Exception e){
            return new ErrorResult(e.getMessage());
        }
    }
}
