package tc.sericulture;

/**
 * 项目配置
 */

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "tc.sericulture";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "sericulture";
  public static final int VERSION_CODE = 1806111;
  public static final String VERSION_NAME = "1.0.05";
}
