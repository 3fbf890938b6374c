package it.evsaria.android.models.leaflet;

import java.io.Serializable;

/**
 * The bounds ("b") of a leaflet page area, as the leaflet JSON carries them; nothing reads their parts.
 */
public class Bounds implements Serializable {
}
