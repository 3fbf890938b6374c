/*
 * Lets a result carry a class-name string that can be read and replaced.
 */
package it.evsaria.android.models;

public interface SearchResult {
    String getClassName();
    void setClassName(String className);
}
