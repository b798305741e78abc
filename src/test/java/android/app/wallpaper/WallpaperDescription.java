package android.app.wallpaper;

/**
 * Robolectric 4.18.1's ShadowWallpaperManager names this Android 16 class, which android-all 15
 * lacks; without it WallpaperManager can't load under the host at all. The host's gap only.
 */
public final class WallpaperDescription {
}
