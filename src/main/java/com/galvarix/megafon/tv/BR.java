package com.galvarix.megafon.tv;

/**
 * Ids of the variables declared in the app's binding layouts, as the data-binding compiler
 * generates them. The binding classes compare these values in setVariable.
 */
public class BR {
  public static final int _all = 0;

  public static final int feature = 1;

  public static final int isRegistration = 2;

  public static final int transformation = 3;

  public static final int view = 4;

  public static final int vm = 5;
}
