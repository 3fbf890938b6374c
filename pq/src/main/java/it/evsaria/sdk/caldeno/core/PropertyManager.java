/*
 * Key-value store for booleans and strings; writes and delete each report success as a boolean.
 */
package it.evsaria.sdk.caldeno.core;

public interface PropertyManager {

    boolean exists(String key);
    boolean delete(String key);

    boolean putBoolean(String key, boolean value);
    boolean getBoolean(String key);

    boolean putString(String key, String value);
    String getString(String key);

}
