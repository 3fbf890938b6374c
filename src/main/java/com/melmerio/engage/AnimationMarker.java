/*
 * Empty interface with no members; implementers gain no behaviour from it.
 */
package com.melmerio.engage;

public interface AnimationMarker {

}
