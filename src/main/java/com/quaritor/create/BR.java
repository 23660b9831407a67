/*
 * Numbers each bindable property; names and values must match the lookup in DataBinderMapperImpl.
 */
package com.quaritor.create;

public class BR {
  public static final int _all = 0;

  public static final int LoginAccess = 1;

  public static final int LogoutVisible = 2;

  public static final int canSend = 3;

  public static final int inEdit = 4;

  public static final int isConnect = 5;
}
