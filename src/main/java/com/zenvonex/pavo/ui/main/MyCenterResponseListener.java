/*
 * Handles the personal-center summary reply for MyCenterFragment. When code is 1, it sets the
 * fragment's badge to the new message count, hiding it at zero or below. It then compares the
 * server avatar with the stored account's to decide whether to save the new value and reload the
 * avatar. Other codes, parse errors and failures change nothing.
 */
package com.zenvonex.pavo.ui.main;

import com.zenvonex.pavo.core.GlobalVar;
import com.zenvonex.pavo.core.UserManager;
import com.zenvonex.pavo.http.HttpManager;
import com.zenvonex.pavo.utils.StringUtils;

import org.json.JSONException;
import org.json.JSONObject;

class MyCenterResponseListener implements HttpManager.ResponseCallback {
    final MyCenterFragment fragment;

    MyCenterResponseListener(MyCenterFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(String response) {
        try {
            JSONObject jsonObject = new JSONObject(response);
            // getInt throws when code is missing, so such a reply goes to the catch block and
            // nothing is updated.
            int code = jsonObject.getInt("code");
            switch (code) {
                case 1:
                    jsonObject = jsonObject.getJSONObject("results");
                    String avatarUrl = jsonObject.optString("avatar");
                    int newMessageNum = jsonObject.optInt("newMessageNum");
                    if(newMessageNum > 0) {
                        fragment.badgeView.setText(String.valueOf(newMessageNum));
                        fragment.badgeView.show();
                    } else {
                        fragment.badgeView.setText("");
                        fragment.badgeView.hide();
                    }
                    final boolean isUpdateAvatar;
                    String avatarUrlForLocal = GlobalVar.getInstance().getAccount().getAvatarUrl();
                    // An update is needed when the server sends a non-empty URL that differs from
                    // the local one, or sends none while a local one exists. For example, an empty
                    // server value with a local URL set gives true, and the empty value is then
                    // saved.
                    if(!StringUtils.isEmpty(avatarUrl)) {
                        isUpdateAvatar = !avatarUrl.equals(avatarUrlForLocal);
                    } else {
                        isUpdateAvatar = !StringUtils.isEmpty(avatarUrlForLocal);
                    }

                    if(isUpdateAvatar) {
                        UserManager.getInstance().setAvatarUrl(fragment.getContext(), avatarUrl);
                        fragment.loadAvatar();
                    }
                    break;
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onFailure(String response) {
    }
}
