package kr.beltezo.louie1.en_aos_gp;

public final class Permissions {

  /**
   * The permission name is the application id plus ".permission.C2D_MESSAGE", so keep it in step
   * with APPLICATION_ID.
   */
  public static final class Permission {

    /**
     * Allows an application to receive push notifications from cloud 2 device messaging.
     */
    public static final String C2D_MESSAGE_PERMISSION = "kr.beltezo.louie1.en_aos_gp.permission.C2D_MESSAGE";
  }
}
