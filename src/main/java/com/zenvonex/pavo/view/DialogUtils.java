package com.zenvonex.pavo.view;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.Window;
import android.widget.DatePicker;
import android.widget.TimePicker;

import com.zenvonex.pavo.R;
import com.zenvonex.pavo.utils.StringUtils;

import java.util.Calendar;

/**
 * Dialog工具类：显示各种对话框。
 */
public class DialogUtils {

  /**
   * Shared by all three buttons; which is the DialogInterface constant of the clicked button
   * (BUTTON_POSITIVE, BUTTON_NEUTRAL or BUTTON_NEGATIVE), so one callback can tell them apart.
   */
  public interface OnButtonClickCallback {
    public void onClick(DialogInterface dialog, int which);
  }

  /**
   * which is the zero-based index of the tapped item in the items array.
   */
  public interface OnItemClickCallback {
    public void onItemClick(DialogInterface dialog, int which);
  }

  /**
   * which is the item index and isChecked is that item's new state after the toggle.
   */
  public interface OnMultiChoiceCallback {
    public void onMultiChoice(DialogInterface dialog, int which, boolean isChecked);
  }

  /**
   * month is zero-based as in Calendar.MONTH, so March arrives as 2.
   */
  public interface OnDateSetCallback {
    public void onDateSet(DatePicker view, int year, int month, int day);
  }

  /**
   * hourOfDay runs 0-23 because the pickers here are opened in 24-hour mode.
   */
  public interface OnTimeSetCallback {
    public void onTimeSet(TimePicker view, int hourOfDay, int minute);
  }

  /**
   * Fires only when the dialog is cancelled, not when a button click dismisses it.
   */
  public interface OnCancelCallback {
    public void onCancel(DialogInterface dialog);
  }

  /**
   * 显示AlertDialog。
   * 
   * @param context 应用上下文
   * @param title 标题
   * @param message 内容
   * @param btnPosText 确定按钮文字
   * @param btnNuteText 中立按钮文字
   * @param btnNegText 否定按钮文字
   * @param callback 按钮点击回调
   * @param isCancelable 是否可取消
   * @param cancelCallback 取消回调
   * @return AlertDialog
   */
  public static AlertDialog showAlertDialog(Context context, String title, String message,
      String btnPosText, String btnNuteText, String btnNegText,
      OnButtonClickCallback callback, boolean isCancelable,
      OnCancelCallback cancelCallback) {
    // A button is added only when its text is non-empty, so null or "" hides it. With all three
    // empty, the back key (if isCancelable) or the returned dialog is the only way to close it.
    AlertDialog dialog = new AlertDialog.Builder(context).create();
    // Title is trimmed; null or empty leaves the dialog without a title.
    if (!StringUtils.isEmpty(title)) {
      dialog.setTitle(title.trim());
    }
    dialog.setMessage(message);
    if (!StringUtils.isEmpty(btnPosText)) {
      // All three buttons get the same callback and are told apart by which.
      dialog.setButton(DialogInterface.BUTTON_POSITIVE, btnPosText,
          new PositiveButtonListener(callback));
    }
    if (!StringUtils.isEmpty(btnNuteText)) {
      dialog.setButton(DialogInterface.BUTTON_NEUTRAL, btnNuteText,
          new NeutralButtonListener(callback));
    }
    if (!StringUtils.isEmpty(btnNegText)) {
      dialog.setButton(DialogInterface.BUTTON_NEGATIVE, btnNegText,
          new NegativeButtonListener(callback));
    }
    // Outside taps never cancel, even when isCancelable is true; the back key does and then
    // reaches cancelCallback.
    dialog.setCancelable(isCancelable);
    // Always installed; a null cancelCallback is tolerated by the listener.
    dialog.setOnCancelListener(new DialogCancelListener(cancelCallback));
    dialog.setCanceledOnTouchOutside(false);
    dialog.show();
    return dialog;
  }

  /**
   * 显示Items对话框。
   * 
   * @param context 应用上下文
   * @param titleId 标题ID
   * @param items 菜单子项列表
   * @param icon 图标
   * @param posBtn 确定按钮文字
   * @param posCallback 确定按钮的监听事件
   * @param callback 回调接口
   */
  public static AlertDialog showItemsDialog(Context context, int titleId, CharSequence[] items,
      int icon, String posBtn, OnButtonClickCallback posCallback, OnItemClickCallback callback) {
    // A tap on an item closes the dialog and reports the item's index to callback.
    AlertDialog.Builder builder = new AlertDialog.Builder(context, AlertDialog.THEME_HOLO_LIGHT);
    // 0 is never a valid resource ID, so it means no title.
    if (titleId != 0) {
      builder.setTitle(context.getResources().getString(titleId));
    }
    builder.setIcon(icon);
    builder.setItems(items, new ItemClickListener(posCallback, callback));
    if (!StringUtils.isEmpty(posBtn)) {
      builder.setPositiveButton(posBtn, new ItemsPositiveListener(posCallback));
    }
    AlertDialog dialog = builder.create();
    // The window exists only after create(), so this must follow it.
    Window window = dialog.getWindow();
    window.setBackgroundDrawableResource(android.R.color.transparent);
    dialog.setCanceledOnTouchOutside(false);
    dialog.show();
    return dialog;
  }

  /**
   * 显示Items对话框。
   * 
   * @param context 应用上下文
   * @param titleId 标题ID
   * @param itemsId 菜单子项列表ID
   * @param icon 图标
   * @param posBtn 确定按钮文字
   * @param posCallback 确定按钮的监听事件
   * @param callback 回调接口
   */
  public static AlertDialog showItemsDialogByRes(Context context, int titleId, int itemsId,
      int icon, String posBtn, OnButtonClickCallback posCallback, OnItemClickCallback callback,
      boolean cancelabled) {
    // An unknown itemsId throws Resources.NotFoundException here.
    CharSequence[] items = context.getResources().getTextArray(itemsId);
    AlertDialog dialog = showItemsDialog(context, titleId, items, icon, posBtn, posCallback, callback);
    dialog.setCancelable(cancelabled);
    return dialog;
  }

  /**
   * 显示SingleChoice对话框。
   * 
   * @param context 应用上下文
   * @param title 标题
   * @param items 菜单子项列表
   * @param checkedItem 选中的id
   * @param posBtn 确定按钮文字
   * @param posCallback 确认按钮的监听子
   * @param callback 选项点击监听事件
   */
  public static AlertDialog showSingleChoiceDialog(Context context, String title,
      CharSequence[] items, int checkedItem, String posBtn, OnButtonClickCallback posCallback,
      OnItemClickCallback callback) {

    // checkedItem is the preselected index, -1 for none. Tapping an item does not close the
    // dialog, so with posBtn empty it closes only by back key or through the returned dialog.
    AlertDialog.Builder builder = new AlertDialog.Builder(context, AlertDialog.THEME_HOLO_LIGHT);
    if (!StringUtils.isEmpty(title)) {
      builder.setTitle(title.trim());
    }
    builder.setSingleChoiceItems(items, checkedItem, new SingleChoiceClickListener(posCallback,
        callback));
    if (!StringUtils.isEmpty(posBtn)) {
      builder.setPositiveButton(posBtn, new SingleChoicePositiveListener(posCallback));
    }
    AlertDialog dialog = builder.create();
    Window window = dialog.getWindow();
    window.setBackgroundDrawableResource(android.R.color.transparent);
    dialog.setCanceledOnTouchOutside(false);
    dialog.show();
    return dialog;
  }

  /**
   * 显示SingleChoice对话框。
   * 
   * @param context 应用上下文
   * @param title 标题
   * @param resId 菜单子项ID
   * @param checkedItem 选中的id
   * @param posBtn 确定按钮文字
   * @param posCallback 确定按钮的监听事件
   * @param callback 选项点击监听事件
   */
  public static AlertDialog showSingleChoiceDialogByRes(Context context, String title, int resId,
      int checkedItem, String posBtn, OnButtonClickCallback posCallback,
      OnItemClickCallback callback, boolean cancelabled) {
    CharSequence[] items = context.getResources().getTextArray(resId);
    AlertDialog dialog = showSingleChoiceDialog(context, title, items, checkedItem, posBtn, posCallback, callback);
    dialog.setCancelable(cancelabled);
    return dialog;
  }

  /**
   * 显示MultiChoiceClick对话框。
   * 
   * @param context 应用上下文
   * @param title 标题
   * @param items 菜单子项列表
   * @param checkedItems 选中的ids
   * @param posBtn 确定按钮的文字
   * @param posCallback 确认按钮的监听事件
   * @param multiCallback 选中的监听事件
   */
  public static AlertDialog showMultiChoiceDialog(Context context, String title,
      CharSequence[] items, boolean[] checkedItems, String posBtn,
      OnButtonClickCallback posCallback, OnMultiChoiceCallback multiCallback, boolean cancelabled) {
    // Null items shows nothing and returns null, so callers must check the result.
    if (items == null) {
      return null;
    }
    AlertDialog.Builder builder = new AlertDialog.Builder(context, AlertDialog.THEME_HOLO_LIGHT);
    if (!StringUtils.isEmpty(title)) {
      builder.setTitle(title.trim());
    }
    // checkedItems may be null for none checked; otherwise it must have the same length as items.
    builder.setMultiChoiceItems(items, checkedItems, new MultiChoiceClickListener(multiCallback));
    // Unlike the other list dialogs, the positive button is set even when posBtn is empty.
    builder.setPositiveButton(posBtn, new MultiChoicePositiveListener(posCallback));
    AlertDialog dialog = builder.create();
    dialog.setCancelable(cancelabled);
    Window window = dialog.getWindow();
    window.setBackgroundDrawableResource(android.R.color.transparent);
    dialog.setCanceledOnTouchOutside(false);
    dialog.show();
    return dialog;
  }

  /**
   * 显示MultiChoiceClick对话框。
   * 
   * @param context 应用上下文
   * @param title 标题
   * @param resId 菜单子项
   * @param checkedItems 选中的ids
   * @param posBtn 确定按钮的文字
   * @param posCallback 确认按钮的监听事件
   * @param multiCallback 选中的监听事件
   */
  public static AlertDialog showMultiChoiceDialogByRes(Context context, String title, int resId,
      boolean[] checkedItems, String posBtn, OnButtonClickCallback posCallback,
      OnMultiChoiceCallback multiCallback, boolean cancelabled) {
    CharSequence[] items = context.getResources().getTextArray(resId);
    return showMultiChoiceDialog(context, title, items, checkedItems, posBtn, posCallback,
        multiCallback, cancelabled);
  }

  /**
   * 显示日期选择对话框。
   * 
   * @param context 应用上下文
   * @param title 标题
   * @param callback 监听事件
   * @return 日期选择对话框
   */
  public static DatePickerDialog showDatePickerDialog(Context context, String title,
      OnDateSetCallback callback, boolean cancelabled) {
    // Opens on today's date in the default time zone. Calendar.MONTH is zero-based, which is what
    // DatePickerDialog expects.
    Calendar c = Calendar.getInstance();
    int mYear = c.get(Calendar.YEAR);
    int mMonth = c.get(Calendar.MONTH);
    int mDay = c.get(Calendar.DAY_OF_MONTH);
    DatePickerDialog dialog =
        new DatePickerDialog(context, AlertDialog.THEME_HOLO_LIGHT, new DatePickerListener(
            callback), mYear, mMonth, mDay);
    if (!StringUtils.isEmpty(title)) {
      dialog.setTitle(title.trim());
    }
    // Spinners only, with the calendar view hidden.
    dialog.getDatePicker().setSpinnersShown(true);
    dialog.getDatePicker().setCalendarViewShown(false);
    dialog.setCancelable(cancelabled);
    Window window = dialog.getWindow();
    window.setBackgroundDrawableResource(android.R.color.transparent);
    dialog.setCanceledOnTouchOutside(false);
    dialog.show();
    return dialog;
  }

  /**
   * 显示时间选择对话框。
   * 
   * @param context 应用上下文
   * @param title 标题
   * @param callback 监听事件
   * @return 时间选择对话框
   */
  public static TimePickerDialog showTimePickerDialog(Context context, String title,
      OnTimeSetCallback callback, boolean cancelabled) {
    // Opens on the current time; true selects 24-hour mode, so 2:05 pm shows as 14:05.
    Calendar c = Calendar.getInstance();
    int hour = c.get(Calendar.HOUR_OF_DAY);
    int minute = c.get(Calendar.MINUTE);
    TimePickerDialog dialog =
        new TimePickerDialog(context, AlertDialog.THEME_HOLO_LIGHT, new TimePickerListener(
            callback), hour, minute, true);
    dialog.setCancelable(cancelabled);
    if (!StringUtils.isEmpty(title)) {
      dialog.setTitle(title.trim());
    }
    Window window = dialog.getWindow();
    window.setBackgroundDrawableResource(android.R.color.transparent);
    dialog.setCanceledOnTouchOutside(false);
    dialog.show();
    return dialog;
  }

  /**
   * 显示AlertDialog。
   * 
   * @param context 应用上下文
   * @param title 标题
   * @param message 内容
   * @param posBtn 确定按钮
   * @param nuteBtn 中立按钮
   * @param negBtn 否定按钮
   * @param callback 按钮点击回调
   * @param isCancelable 是否可取消
   * @param cancelCallback 取消回调
   * @return AlertDialog
   */
  public static AlertDialog showAlertDialogByRes(Context context, String title, String message,
      int posBtn, int nuteBtn, int negBtn, OnButtonClickCallback callback, boolean isCancelable,
      OnCancelCallback cancelCallback) {
    // Resource ID 0 leaves the text null, which hides that button in showAlertDialog.
    String posBtnText = null;
    String nuteBtnText = null;
    String negBtnText = null;
    if (posBtn != 0) {
      posBtnText = context.getResources().getString(posBtn);
    }
    if (nuteBtn != 0) {
      nuteBtnText = context.getResources().getString(nuteBtn);
    }
    if (negBtn != 0) {
      negBtnText = context.getResources().getString(negBtn);
    }
    return showAlertDialog(context, title, message, posBtnText, nuteBtnText, negBtnText, callback,
        isCancelable, cancelCallback);
  }

  /**
   * 显示Progress。
   * 
   * @param title 标题
   * @param message 消息
   * @param cancelCallback 取消回调
   * @return 进度对话框
   */
  public static ProgressDialog showProgressDialog(Context context, String title, String message,
      boolean isCancelable, OnCancelCallback cancelCallback) {
    // Spinner style, so no progress value is shown.
    ProgressDialog progress = new ProgressDialog(context);
    progress.setProgressStyle(ProgressDialog.STYLE_SPINNER);
    if (!StringUtils.isEmpty(title)) {
      progress.setTitle(title);
    }
    // Null or empty message falls back to R.string.msg_waiting, so some message is always shown.
    if (!StringUtils.isEmpty(message)) {
      progress.setMessage(message);
    } else {
      progress.setMessage(context.getResources().getString(R.string.msg_waiting));
    }
    progress.setIndeterminate(false);
    progress.setCanceledOnTouchOutside(false);
    progress.setCancelable(isCancelable);
    // When cancelable, the back key cancels the dialog and calls cancelCallback; outside taps do not.
    progress.setOnCancelListener(new ProgressCancelListener(cancelCallback));
    progress.show();
    return progress;
  }

  /**
   * 显示自定义的对话框。
   */
  public static AlertDialog showViewDialog(Context context, View view, boolean cancelable,
      OnCancelCallback cancelCallback) {
    // The view is installed when the dialog is first shown, so setView must come before show().
    AlertDialog dialog = new AlertDialog.Builder(context).create();
    dialog.setCancelable(cancelable);
    dialog.setOnCancelListener(new ViewCancelListener(cancelCallback));
    dialog.setView(view);
    dialog.setCancelable(cancelable);
    dialog.setCanceledOnTouchOutside(false);
    dialog.show();
    return dialog;
  }

  /**
   * @param title 标题
   * @param message 消息
   * @param cancelCallback 取消回调
   * @return 进度对话框
   */
  public static ProgressDialog showProgress(Context context, String title, String message,
      boolean isCancelable, OnCancelCallback cancelCallback) {
    return showProgressDialog(context, title, message, isCancelable, cancelCallback);
  }

  /**
   * @param title 标题资源ID
   * @param message 消息资源ID
   * @param cancelCallback 取消回调
   * @return 进度对话框
   */
  public static ProgressDialog showProgressDialogByRes(Context context, int title, int message,
      boolean isCancelable, OnCancelCallback cancelCallback) {
    // ID 0 leaves the text null. A null title means no title, and a null message becomes
    // msg_waiting.
    String titleText = null;
    String messageText = null;
    if (title != 0) {
      titleText = context.getResources().getString(title);
    }
    if (message != 0) {
      messageText = context.getResources().getString(message);
    }
    return showProgress(context, titleText, messageText, isCancelable, cancelCallback);
  }

}
