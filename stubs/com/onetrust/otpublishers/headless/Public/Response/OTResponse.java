/*
 * Stand-in for the OneTrust headless CMP SDK (com.onetrust.otpublishers.headless), which no registry here
 * serves: the response handed to OTCallback.
 */
package com.onetrust.otpublishers.headless.Public.Response;

public class OTResponse {

    private final String responseMessage;

    public OTResponse(String responseMessage) {
        this.responseMessage = responseMessage;
    }

    public String getResponseMessage() {
        return responseMessage;
    }

    @Override
    public String toString() {
        return "OTResponse{responseMessage='" + responseMessage + "'}";
    }
}
