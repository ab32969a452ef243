/*
 * Holds one custom permission name as a compile-time string constant.
 */
package com.huawei.hiar;

public final class Manifest {
  /**
   * Permissions
   */
  public static final class permission {
    /**
     * Callers inline this constant, so changing it means recompiling them.
     */
    public static final String MIPUSH_RECEIVE = "com.netease.ma59.mi.permission.MIPUSH_RECEIVE";
  }
}
