/*
 * Numbers this module's data-binding variable ids from 0 to 5; InnerBrLookup in
 * DataBinderMapperImpl maps the same numbers to their names.
 */
package com.quaritor.transfe;

public class BR {
  public static final int _all = 0;

  public static final int LoginAccess = 1;

  public static final int LogoutVisible = 2;

  public static final int canSend = 3;

  public static final int inEdit = 4;

  public static final int isConnect = 5;
}
