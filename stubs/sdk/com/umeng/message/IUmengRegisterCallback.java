// Stand-in for the Umeng push SDK (com.umeng.message), which no registry serves.
package com.umeng.message;

public interface IUmengRegisterCallback {

	/** Called on the main thread with the device token once push is registered. */
	void onRegistered(String registrationId);
}
