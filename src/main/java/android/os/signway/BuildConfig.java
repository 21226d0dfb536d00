package android.os.signway;

public final class BuildConfig {
  public static final boolean DEBUG = true;
}
