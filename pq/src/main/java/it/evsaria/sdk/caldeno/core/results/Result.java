/*
 * Common base type that every result class here extends.
 */
package it.evsaria.sdk.caldeno.core.results;

public abstract class Result {
}
