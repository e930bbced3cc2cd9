package br.com.draroro.shsmobile;

public final class BuildConfig {
  public static final boolean DEBUG = true;
}
