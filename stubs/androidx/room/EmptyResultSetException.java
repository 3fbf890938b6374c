/*
 * Stand-in for room-rxjava2's EmptyResultSetException (not served here): thrown by Room-generated
 * code when a Single query finds no row.
 */
package androidx.room;

public class EmptyResultSetException extends RuntimeException {

    public EmptyResultSetException(String message) {
        super(message);
    }
}
