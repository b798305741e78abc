package com.obriza.SexyGirls;

public final class BuildConfig {
  public static final boolean DEBUG = false;
}
