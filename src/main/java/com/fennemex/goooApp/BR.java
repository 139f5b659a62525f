/*
 * Integer ids for bindable properties, which the mapper turns back into names.
 */
package com.fennemex.goooApp;

public class BR {
  public static final int _all = 0;

  public static final int vm = 1;
}
