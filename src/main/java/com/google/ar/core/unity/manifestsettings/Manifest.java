/*
 * Holds one custom permission name as a compile-time string constant.
 */
package com.google.ar.core.unity.manifestsettings;

public final class Manifest {
  public static final class permission {
    public static final String MIPUSH_RECEIVE = "com.netease.ma59.mi.permission.MIPUSH_RECEIVE";
  }
}
