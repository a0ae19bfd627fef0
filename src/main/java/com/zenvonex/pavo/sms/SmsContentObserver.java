package com.zenvonex.pavo.sms;

import android.content.Context;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.zenvonex.pavo.R;
import com.zenvonex.pavo.utils.LogUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Watches the SMS provider. When the newest message contains the register tag and exactly six
 * digits, it posts those digits to the handler.
 */
public class SmsContentObserver extends ContentObserver {

	private final int verifyCodeLength = 6;

	public static final int VERIFY_CODE_WHAT = 2015;

	private Context context;
	private Handler handler;
	private Cursor cursor = null;

	public SmsContentObserver(Context context, Handler handler) {
		super(handler);
		this.context = context;
		this.handler = handler;
	}

	@Override
	public boolean deliverSelfNotifications() {
		return true;
	}

	@Override
	public void onChange(boolean selfChange) {
		super.onChange(selfChange);
		LogUtils.log("the sms table has changed");
		// Rows come newest first ("date desc"), so the first non-empty body the loop finds is the
		// latest message.
		Uri uri = Uri.parse("content://sms/");
		cursor = context.getContentResolver().query(uri, null, null,
				null, "date desc");

		if (cursor != null) {
			LogUtils.log("the number of send is" + cursor.getCount());
			// take the newest message that has a non-empty body
			StringBuffer smsSbf = new StringBuffer();
			while (cursor.moveToNext()) {
				smsSbf.append(cursor.getString(cursor
						.getColumnIndex("body")));
				if (!TextUtils.isEmpty(smsSbf.toString())) {
					break;
				}
			}
			cursor.close();
			// strips everything but digits to get the verification code
			String repStr = "[^0-9]";
			Pattern pattern = Pattern.compile(repStr);
			Matcher matcher = pattern.matcher(smsSbf.toString());

			if (containsRegisterTag(smsSbf.toString())) {
				if (matcher.replaceAll("").trim().length() == verifyCodeLength) {
					// The handler receives what = VERIFY_CODE_WHAT with the code under the bundle
					// key "verifyCode".
					Message verifyCodeMsg = new Message();
					verifyCodeMsg.what = VERIFY_CODE_WHAT;
					Bundle bundle = new Bundle();
					bundle.putString("verifyCode", matcher.replaceAll("")
							.trim());
					verifyCodeMsg.setData(bundle);
					handler.sendMessage(verifyCodeMsg);
				} else {
					LogUtils.log("--------------------SMSContentObserver------------------>"
							+ matcher.replaceAll("").length());
				}
			}
		}
	}

	/**
	 * The register_sms_tag resource is compiled as a regular expression, and a match anywhere in
	 * the trimmed body counts.
	 */
	public boolean containsRegisterTag(String msgContent) {
		String tempMsgContent = msgContent.trim();
		Pattern pattern = Pattern.compile(context.getResources().getString(R.string.register_sms_tag));
		Matcher m = pattern.matcher(tempMsgContent);
		return m.find();
	}

}
