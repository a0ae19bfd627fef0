// Stand-in for the Umeng push SDK (com.umeng.message), which no registry serves.
// No push server is reached: enable() gives the device a token (kept, like the SDK keeps it, in the
// app's preferences) and calls back onRegistered(token) on the main thread; disable() calls back
// onUnregistered. The enabled state and the exclusive alias are kept so they can be read back.
package com.umeng.message;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import java.util.UUID;

public class PushAgent {

	private static final String PREFS = "umeng_push_standin";
	private static final String KEY_ENABLED = "enabled";
	private static final String KEY_TOKEN = "registration_id";
	private static final String KEY_ALIAS = "alias";
	private static final String KEY_ALIAS_TYPE = "alias_type";

	private final SharedPreferences prefs;

	private PushAgent(Context context) {
		prefs = context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
	}

	public static PushAgent getInstance(Context context) {
		return new PushAgent(context);
	}

	/** The device token, or "" while the device has never registered. */
	public String getRegistrationId() {
		return prefs.getString(KEY_TOKEN, "");
	}

	public void setDebugMode(boolean debug) {
	}

	public void onAppStart() {
	}

	public boolean isEnabled() {
		return prefs.getBoolean(KEY_ENABLED, false);
	}

	public void enable(final IUmengRegisterCallback callback) {
		String token = prefs.getString(KEY_TOKEN, "");
		if (token.length() == 0) {
			token = UUID.randomUUID().toString().replace("-", "");
		}
		prefs.edit().putBoolean(KEY_ENABLED, true).putString(KEY_TOKEN, token).commit();
		final String registrationId = token;
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (callback != null) {
					callback.onRegistered(registrationId);
				}
			}
		});
	}

	public void disable(final IUmengUnregisterCallback callback) {
		prefs.edit().putBoolean(KEY_ENABLED, false).commit();
		final String registrationId = prefs.getString(KEY_TOKEN, "");
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (callback != null) {
					callback.onUnregistered(registrationId);
				}
			}
		});
	}

	/** Binds the alias of this type to this device only, replacing the one bound before. */
	public boolean addExclusiveAlias(String alias, String aliasType) throws Exception {
		return prefs.edit().putString(KEY_ALIAS, alias).putString(KEY_ALIAS_TYPE, aliasType).commit();
	}

	/** The alias last bound by addExclusiveAlias, or null. */
	public String getAlias() {
		return prefs.getString(KEY_ALIAS, null);
	}

	public String getAliasType() {
		return prefs.getString(KEY_ALIAS_TYPE, null);
	}
}
