/*
 * Holds the custom map-receive permission name as a constant string.
 */
package br.com.draroro.shsmobile;

public final class Manifest {
  public static final class permission {
    public static final String MAPS_RECEIVE="br.com.draroro.shsmobile.MAPS_RECEIVE";
  }
}
