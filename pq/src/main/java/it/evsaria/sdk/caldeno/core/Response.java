/*
 * Pairs an HTTP status code with the response body held as a string, plus named constants for the
 * codes the API classes compare against.
 */
package it.evsaria.sdk.caldeno.core;

public class Response {

    public static final int STATUS_CODE_OK = 200;
    public static final int STATUS_CODE_CREATED = 201;
    public static final int STATUS_CODE_NO_CONTENT = 204;
    public static final int STATUS_CODE_FOUND = 302;

    public static final int STATUS_BAD_REQUEST = 400;
    public static final int STATUS_UNAUTHORIZED = 401;
    public static final int STATUS_FORBIDDEN = 403;
    public static final int STATUS_NOT_FOUND = 404;
    public static final int STATUS_CONFLICT = 409;

    public static final int STATUS_INTERNAL_SERVER_ERROR = 500;


    private final int statusCode;
    /**
     * Holds the body text despite the name.
     */
    private final String bytes;

    public Response(int statusCode, String bytes) {
        this.statusCode = statusCode;
        this.bytes = bytes;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public String getBytes() {
        return bytes;
    }

    public boolean isSuccessful(){
        // Accepts 200 through 302 inclusive: 204 and 302 count as successful, while 303 and 400 do
        // not.
        return statusCode >= 200 && statusCode < 303;
    }

}
