/*
 * Holds one global compile-time flag, with debug mode switched off.
 */
package com.zenvonex.pavo;

/**
 * 统一管理一些全局标记
 * */
public final class AppFlags {
      public static final boolean DEBUG_MODE = false;
}
