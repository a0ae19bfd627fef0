// Stand-in for the registration store of the Umeng push SDK (org.android.agoo), which no registry
// serves. It reads the token the PushAgent stand-in gave the device.
package org.android.agoo.client;

import android.content.Context;

import com.umeng.message.PushAgent;

public class b {

	public static String getRegistrationId(Context context) {
		return PushAgent.getInstance(context).getRegistrationId();
	}
}
