/*
 * Declares an empty, package-private class with no fields or methods.
 */
package it.evsaria.android.manager;

class LeafletDownloaderManager$1 {
}
