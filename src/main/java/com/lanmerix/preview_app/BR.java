package com.lanmerix.preview_app;

/**
 * Ids of the app's layout variables: the codebase ids, and project, whose id 11 the preview_app
 * bindings use as a literal (shareItem is 10 there too).
 */
public class BR {
  public static final int _all = 0;

  public static final int activity = 1;

  public static final int advActivity = 2;

  public static final int config = 3;

  public static final int configOption = 4;

  public static final int configProp = 5;

  public static final int feature = 6;

  public static final int featureLink = 7;

  public static final int obj = 8;

  public static final int page = 9;

  public static final int shareItem = 10;

  public static final int project = 11;
}
