// Stand-in for the Umeng social SDK's WeChat callback screen (com.umeng.socialize), which no
// registry serves. There is no WeChat to call back from, so it is a plain Activity.
package com.umeng.socialize.weixin.view;

import android.app.Activity;

public class WXCallbackActivity extends Activity {
}
