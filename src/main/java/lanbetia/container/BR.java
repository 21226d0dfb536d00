/*
 * Binding-resource ID table; _all = 0 matches the mapper's reverse lookup entry.
 */
package lanbetia.container;

public class BR {
  public static final int _all = 0;
}
