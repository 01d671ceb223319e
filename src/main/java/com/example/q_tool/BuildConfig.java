package com.example.q_tool;

public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean( "true");
}
