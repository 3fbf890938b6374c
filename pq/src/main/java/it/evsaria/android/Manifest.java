/*
 * Holds the custom C2D_MESSAGE permission name as a string constant.
 */
package it.evsaria.android;

public final class Manifest {
  public static final class permission {
    public static final String C2D_MESSAGE = "it.evsaria.android.permission.C2D_MESSAGE";
  }
}
