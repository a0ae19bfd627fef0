/*
 * Shows brief messages as toasts through one Toast held in a static field that every method
 * shares. The first call builds it from the application context and centres it vertically; each
 * later call only replaces its text and duration and shows it again, so successive messages reuse
 * one toast instead of creating new ones. Text can be a literal string, a string resource ID, or
 * one of several fixed app messages.
 */
package com.zenvonex.pavo.view;

import android.content.Context;
import android.content.res.Resources;
import android.view.Gravity;
import android.widget.Toast;

import com.zenvonex.pavo.R;
import com.zenvonex.pavo.utils.StringUtils;

public class ToastUtils {
	/**
	 * Same values as the platform durations, for passing as duration to the WithDuration methods.
	 */
	public static final int LENGTH_SHORT = android.widget.Toast.LENGTH_SHORT;
	public static final int LENGTH_LONG = android.widget.Toast.LENGTH_LONG;

	/**
	 * Duration used by every method that takes no duration argument.
	 */
	private static final int DEFAULT_DURATION = LENGTH_SHORT;
	/**
	 * Created lazily by whichever method runs first and never cleared, so the gravity and
	 * application context set at creation remain for all later messages.
	 */
	private static Toast toast = null;

  /**
   * 显示资源文件中提示。
   * 
   * @param text 文本资源ID
   */
  public static void showResource(Context context, int text) {
    String textRes = null;
    // A missing resource ID prints the stack trace and returns early, showing nothing and leaving
    // the shared toast unchanged.
    try {
      textRes = context.getResources().getString(text);
    } catch (Resources.NotFoundException e) {
      e.printStackTrace();
      return;
    }
    // Reuse path: only text and duration are updated; the centred gravity set at creation is kept.
    if (toast != null) {
      toast.setText(textRes);
      toast.setDuration(DEFAULT_DURATION);
    } else {
      // Built on the application context rather than the caller's, because the static field
      // outlives any single activity that passes its context in.
      toast = Toast.makeText(context.getApplicationContext(), textRes, DEFAULT_DURATION);
      toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
    }
    toast.show();
  }

  /**
   * 显示参数中提示内容。
   * 
   * @param text 文本内容
   */
  public static void showText(Context context, String text) {
    // Null text is ignored; any other string, even an empty one, is shown.
    if (text == null) {
      return;
    }
    if (toast != null) {
      toast.setText(text);
      toast.setDuration(DEFAULT_DURATION);
    } else {
      toast = Toast.makeText(context.getApplicationContext(), text, DEFAULT_DURATION);
      toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
    }
    toast.show();
  }

  /**
   * 显示资源文件中提示。
   * 
   * @param text 文本资源ID
   * @param duration 持续时间
   */
  public static void showResourceWithDuration(Context context, int text, int duration) {
    String textRes = null;
    try {
      textRes = context.getResources().getString(text);
    } catch (Resources.NotFoundException e) {
      e.printStackTrace();
      return;
    }
    if (toast != null) {
      toast.setText(textRes);
      // No range check: the given duration goes to the toast as is, both when reusing and when
      // creating it.
      toast.setDuration(duration);
    } else {
      toast = Toast.makeText(context.getApplicationContext(), textRes, duration);
      toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
    }
    toast.show();
  }

  /**
   * 显示参数中提示内容。
   * 
   * @param text 文本内容
   * @param duration 持续时间
   */
  public static void showTextWithDuration(Context context, String text, int duration) {
    if (text == null) {
      return;
    }
    if (toast != null) {
      toast.setText(text);
      toast.setDuration(duration);
    } else {
      toast = Toast.makeText(context.getApplicationContext(), text, duration);
      toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
    }
    toast.show();
  }

  // 网络不通显示提示
  public static void showNetworkUnavailable(Context context) {
    if (toast != null) {
      // These fixed-message methods hand the resource ID straight to the toast, skipping the
      // NotFoundException handling that showResource does.
      toast.setText(R.string.msg_error_network_unavailable);
      toast.setDuration(DEFAULT_DURATION);
    } else {
      toast = Toast.makeText(context.getApplicationContext(), R.string.msg_error_network_unavailable, DEFAULT_DURATION);
      toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
    }
    toast.show();
  }

  public static void showHttpTimeout(Context context) {
    if (toast != null) {
      toast.setText(R.string.msg_error_http_timeout);
      toast.setDuration(DEFAULT_DURATION);
    } else {
      toast = Toast.makeText(context.getApplicationContext(), R.string.msg_error_http_timeout, DEFAULT_DURATION);
      toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
    }
    toast.show();
  }

  /**
   * 显示列表已到底提示。
   */
  public static void showListEnd(Context context) {
    if (toast != null) {
      toast.setText(R.string.msg_list_show_end);
      toast.setDuration(DEFAULT_DURATION);
    } else {
      toast = Toast.makeText(context.getApplicationContext(), R.string.msg_list_show_end, DEFAULT_DURATION);
      toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
    }
    toast.show();
  }

  /**
   * 显示列表加载失败提示。
   */
  public static void showListLoadFailed(Context context) {
    if (toast != null) {
      toast.setText(R.string.msg_list_load_failed);
      toast.setDuration(DEFAULT_DURATION);
    } else {
      toast = Toast.makeText(context.getApplicationContext(), R.string.msg_list_load_failed, DEFAULT_DURATION);
      toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
    }
    toast.show();
  }

  /**
   * 显示未登录提示。
   */
  public static void showNotLogin(Context context) {
    if (toast != null) {
      toast.setText(R.string.msg_not_login);
      toast.setDuration(DEFAULT_DURATION);
    } else {
      toast = Toast.makeText(context.getApplicationContext(), R.string.msg_not_login, DEFAULT_DURATION);
      toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
    }
    toast.show();
  }

  // SD卡不可用提示
  public static void showSdcardUnavailable(Context context) {
    if (toast != null) {
      toast.setText(R.string.msg_sdcard_not_available);
      toast.setDuration(DEFAULT_DURATION);
    } else {
      toast = Toast.makeText(context.getApplicationContext(), R.string.msg_sdcard_not_available, DEFAULT_DURATION);
      toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
    }
    toast.show();
  }

  /**
   * Chooses between text and fallback using StringUtils.isEmpty; if the fallback is also null,
   * showText returns and nothing is shown.
   */
  public static void showTextOrFallback(Context context, String text, String fallback) {
    if (!StringUtils.isEmpty(text)) {
      showText(context, text);
    } else {
      showText(context, fallback);
    }
  }

  public static void showTextOrResource(Context context, String text, int resId) {
    if (!StringUtils.isEmpty(text)) {
      showText(context, text);
    } else {
      // This lookup is not wrapped in a try block, so an unknown resId throws
      // Resources.NotFoundException to the caller instead of being skipped as in showResource.
      showText(context, context.getResources().getString(resId));
    }
  }
}
