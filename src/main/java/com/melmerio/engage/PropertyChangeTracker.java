/*
 * Keeps a change flag for each of six layout properties, plus a dirty flag and an observer
 * callback. clearFlags resets dirty and sets all six flags together, and can leave some of them
 * out by index.
 */
package com.melmerio.engage;

import java.util.HashMap;

import kotlin.jvm.functions.Function0;

public final class PropertyChangeTracker
implements CacheBinding {
    public final Logger logger;
    public final HashMap<String, Boolean> changes;
    /**
     * Every clearFlags call sets this back to false.
     */
    public boolean dirty;
    public Function0 callback;

    public PropertyChangeTracker(Logger logger) {
        super();
        this.logger = logger;
        this.changes = new HashMap<>();
        // Called with no arguments, so all six flags start as false.
        this.clearFlags();
    }

    public final void setCallback(Function0 observer) {
        this.callback = observer;
    }

    public final void clearFlags(int ... exceptions) {
        this.dirty = false;
        // with exceptions every flag is set and the listed ones are cleared again
        boolean notEmpty = exceptions.length != 0;
        HashMap<String, Boolean> hashMap = this.changes;
        hashMap.put("screenSize", notEmpty);
        hashMap.put("maxSize", notEmpty);
        hashMap.put("defaultPosition", notEmpty);
        hashMap.put("currentPosition", notEmpty);
        hashMap.put("state", notEmpty);
        hashMap.put("placementType", notEmpty);
        // Index mapping: 0 currentPosition, 1 defaultPosition, 2 screenSize, 3 maxSize, 5
        // placementType, 6 state. Index 4 or any other value changes nothing. So clearFlags(2, 6)
        // leaves four flags true and sets screenSize and state to false.
        for (int element : exceptions) {
            switch (element) {
                case 0: {
                    this.changes.put("currentPosition", Boolean.FALSE);
                    break;
                }
                case 1: {
                    this.changes.put("defaultPosition", Boolean.FALSE);
                    break;
                }
                case 2: {
                    this.changes.put("screenSize", Boolean.FALSE);
                    break;
                }
                case 3: {
                    this.changes.put("maxSize", Boolean.FALSE);
                    break;
                }
                case 5: {
                    this.changes.put("placementType", Boolean.FALSE);
                    break;
                }
                case 6: {
                    this.changes.put("state", Boolean.FALSE);
                }
            }
        }
    }
}
