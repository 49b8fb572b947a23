package th.co.valrobex.smkall;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "th.co.valrobex.smkall";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "pro";
  public static final int VERSION_CODE = 72;
  public static final String VERSION_NAME = "1.13.3";
  public static final String REMOTE_CONFIG_HOST_URL = "url_environment_pro_v2";
  public static final String REMOTE_CONFIG_PLAYSTORE_VERSION = "android_version_pro";
  public static final String SERVER_HOST_NAME_URL = "https://cxp-host.example";
}
