/*
 * Because it extends Throwable rather than Exception, a catch block for Exception does not catch
 * it.
 */
package it.evsaria.android.manager;

public class UnauthorizedException extends Throwable {
    public UnauthorizedException(String detailMessage) {
        super(detailMessage);
    }
}
