/*
 * Empty base class with no fields or methods of its own.
 */
package it.evsaria.android.models.favorites;

public class BaseFavorite {
}
