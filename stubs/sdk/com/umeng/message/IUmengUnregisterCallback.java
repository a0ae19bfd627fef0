// Stand-in for the Umeng push SDK (com.umeng.message), which no registry serves.
package com.umeng.message;

public interface IUmengUnregisterCallback {

	/** Called on the main thread once push is disabled. */
	void onUnregistered(String registrationId);
}
