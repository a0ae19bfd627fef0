// Stand-in for the Umeng social SDK (com.umeng.socialize), which no registry serves. The member
// names are the SDK's own (obfuscated) ones, as the app implements them.
package com.umeng.socialize.controller.listener;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.i;

public class SocializeListeners {

	public interface SnsPostListener {

		/** The share starts. */
		void a();

		/** The share is done: platform, status code, entity. */
		void a(SHARE_MEDIA platform, int status, i entity);
	}
}
