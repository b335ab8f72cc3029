// Stands in for room-rxjava2's EmptyResultSetException: a query that must return a row returned none.
package androidx.room;

public class EmptyResultSetException extends RuntimeException {
    public EmptyResultSetException(String message) {
        super(message);
    }
}
