package com.bytedance.ttgame.channel.base;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "com.bytedance.ttgame.channel.base";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "i18n";
  public static final int VERSION_CODE = 1;
  public static final String VERSION_NAME = "2.10.0-dev36";
  // Fields from product flavor: cn
  public static final String CN_INCLUDED_OPTIONAL_MODULES = "share,voice";
  // Fields from product flavor: i18n
  public static final String I18N_INCLUDED_OPTIONAL_MODULES = "adjust,voice,share,push,debug_sdk,screenrecord,translate,rating,download,upgrade,im,rn,gpm_monitor,ad,mediaupload,udp,location,emoticon";
}
