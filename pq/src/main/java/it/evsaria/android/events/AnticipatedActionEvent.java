/*
 * Carries an id, a type string and an action code, which is read only through its two predicates.
 */
package it.evsaria.android.events;

public class AnticipatedActionEvent {

    private Long id;
    private int action;
    private String type;
    /**
     * Action codes; any other value passed to the constructor makes both isActionAdd and
     * isActionRemove return false.
     */
    public static final int ACTION_ADD = 1;
    public static final int ACTION_REMOVE = 2;

    public AnticipatedActionEvent(Long id, int action, String type) {
        this.id = id;
        this.action = action;
        this.type = type;
    }

    public Long getId() {
        return id;
    }

    public boolean isActionRemove() {
        return this.action == ACTION_REMOVE;
    }

    public boolean isActionAdd() {
        return this.action == ACTION_ADD;
    }

    public String getType() {
        return type;
    }
}
