package insect.identification.identifier.identity;

/**
 * Build constants, as the Android build generates them; the values match AndroidManifest.xml.
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "insect.identification.identifier.identity";
  public static final int VERSION_CODE = 1;
  public static final String VERSION_NAME = "1.0";
}
