/*
 * Describes adding or removing a favourite for an item identified by a type string and an id, plus
 * whether the action succeeded.
 */
package it.evsaria.android.events;

public class FavoriteActionEvent {

    /**
     * In these codes 1 means removed, while in AnticipatedActionEvent 1 means add, so don't mix
     * the two sets of constants.
     */
    public static final int ACTION_REMOVED = 1;
    public static final int ACTION_ADDED = 2;
    /**
     * Final; the three-argument constructor sets it to true, and the four-argument one takes it
     * from the caller.
     */
    private final boolean success;
    private int action;
    private String type;
    private long id;


    public FavoriteActionEvent(int action, String type, long id) {
        this.action = action;
        this.type = type;
        this.id = id;
        this.success = true;
    }

    public FavoriteActionEvent(int action, String type, long id, boolean success) {
        this.action = action;
        this.type = type;
        this.id = id;
        this.success = success;
    }

    public boolean isActionAdded() {
        return this.action == ACTION_ADDED;
    }

    public boolean isActionRemoved() {
        return this.action == ACTION_REMOVED;
    }

    public String getType() {
        return type;
    }

    /**
     * Boxes the primitive id as a Long, so the result is never null.
     */
    public Long getId() {
        return id;
    }

    public boolean isSuccess() {
        return success;
    }
}
