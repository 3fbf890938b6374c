/*
 * Gives API classes shared access to the network and property managers registered through
 * CaldenoSDK.init, plus two helpers. apiCall runs a call through ApiRunner so that exceptions come
 * back as Result values. executeRequest sends a request and turns auth and server failures into
 * exceptions, which ApiRunner then maps to results.
 */
package it.evsaria.sdk.api;

import it.evsaria.sdk.EvsariaSDK;
import it.evsaria.sdk.caldeno.core.ApiRequest;
import it.evsaria.sdk.caldeno.core.NetworkManager;
import it.evsaria.sdk.caldeno.core.PropertyManager;
import it.evsaria.sdk.caldeno.core.Response;
import it.evsaria.sdk.caldeno.core.api.ApiCall;
import it.evsaria.sdk.caldeno.core.api.ApiRunner;
import it.evsaria.sdk.caldeno.core.exceptions.UnauthorizedException;
import it.evsaria.sdk.caldeno.core.results.Result;

public class BaseApi {

    protected NetworkManager getNetworkManager() {
        return EvsariaSDK.getNetworkManager();
    }

    protected PropertyManager getPropertyManager() {
        return EvsariaSDK.getPropertyManager();
    }

    protected Result apiCall(ApiCall apiCall) {
        return new ApiRunner(apiCall).run();
    }

    protected Response executeRequest(ApiRequest request) throws Exception {
        Response response = getNetworkManager().execute(request);
        failIfBadResponse(response);
        return response;
    }

    /**
     * Only 401, 403 and 500 throw; any other status, such as 400 or 404, returns normally and the
     * caller must inspect the code itself.
     */
    private void failIfBadResponse(Response response) throws Exception{
        int statusCode = response.getStatusCode();
        if(statusCode == Response.STATUS_UNAUTHORIZED || statusCode == Response.STATUS_FORBIDDEN){
            throw new UnauthorizedException();
        } else if(statusCode == Response.STATUS_INTERNAL_SERVER_ERROR){
            throw new Exception("Request failed");
        }
    }

}
