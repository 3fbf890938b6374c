/*
 * Posts a loyalty card ID and a retailer ID to the increment endpoint and reports whether the
 * server answered 200.
 */
package it.evsaria.sdk.api;

import it.evsaria.sdk.caldeno.core.ApiRequest;
import it.evsaria.sdk.caldeno.core.ApiRequest$Builder;
import it.evsaria.sdk.caldeno.core.Response;
import it.evsaria.sdk.caldeno.core.api.ApiCall;
import it.evsaria.sdk.caldeno.core.results.BooleanValue;
import it.evsaria.sdk.caldeno.core.results.Result;

public class UserFidelityCardApi extends BaseApi {

    public Result incrementCounter(String loyaltyCardId, String retailerId){
        // The anonymous call runs inside ApiRunner, so an unauthorized response comes back as
        // AuthErrorResult and any other thrown exception as ErrorResult, rather than propagating.
        return apiCall(new ApiCall() {
            @Override
            public Result execute() throws Exception {
                ApiRequest apiRequest = new ApiRequest$Builder()
                        .url(ApiConfiguration.ENDPOINT_V2 + "users/me/loyalty_cards/increment")
                        .post()
                        .bodyParam("loyalty_card_id", loyaltyCardId)
                        .bodyParam("retailer_id", retailerId)
                        .build();

                Response response = executeRequest(apiRequest);
                // Only exactly 200 counts as success; a 201 or 204 yields false even though
                // Response.isSuccessful would accept it.
                if(response.getStatusCode() == Response.STATUS_CODE_OK){
                    return new BooleanValue(true);
                }
                return new BooleanValue(false);
            }
        });

    }

}
