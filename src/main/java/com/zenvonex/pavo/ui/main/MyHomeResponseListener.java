/*
 * Handles the home summary reply for MainActivity, parsed into MyHome. Only a non-null, successful
 * result that has results is used. The new message count is compared with the last one kept in
 * GlobalVar. When it differs, the count is stored, the activity's flag and center icon switch
 * between the new and plain drawables, and the center fragment's badge is updated. The avatar URL
 * is then compared with the stored account's and is saved and reloaded when they differ.
 */
package com.zenvonex.pavo.ui.main;

import com.zenvonex.pavo.R;
import com.zenvonex.pavo.core.GlobalVar;
import com.zenvonex.pavo.core.UserManager;
import com.zenvonex.pavo.http.HttpManager;
import com.zenvonex.pavo.response.MyHome;
import com.zenvonex.pavo.utils.JsonUtils;
import com.zenvonex.pavo.utils.StringUtils;

class MyHomeResponseListener implements HttpManager.ResponseCallback{
  final MainActivity activity;
  
  MyHomeResponseListener(MainActivity activity) {
      this.activity = activity;
  }

  @Override
  public void onSuccess(String response) {
      MyHome myHome = JsonUtils.fromJson(response, MyHome.class);
      if(myHome != null && myHome.isSuccess() && myHome.getResults() != null) {
          int newMessageNum = 0;
          try {
              // A count that is not a number is logged and treated as 0. If the stored count was
              // non-zero, this clears the new-message state.
              newMessageNum = Integer.parseInt(myHome.getResults().getNewMessageNum());
          } catch (NumberFormatException e) {
              e.printStackTrace();
          }
          // The last count is kept in GlobalVar. The icon and badge are touched only
          // when the count changes.
          if(newMessageNum != GlobalVar.getInstance().getNewMessageNum()) {
              GlobalVar.getInstance().setNewMessageNum(newMessageNum);
              if (newMessageNum > 0) {
                  activity.showNewMessageIcon = true;
                  // The drawable follows the menu text color: opaque white picks menu_center_new
                  // here, or menu_center in the else branch. Any other color picks the _p variant.
                  if (activity.centerText.getCurrentTextColor() == 0xffffffff) {
                      activity.centerIcon.setImageDrawable(activity.getResources().getDrawable(R.drawable.menu_center_new));
                  } else {
                      activity.centerIcon.setImageDrawable(activity.getResources().getDrawable(R.drawable.menu_center_new_p));
                  }
              } else {
                  activity.showNewMessageIcon = false;
                  if (activity.centerText.getCurrentTextColor() == 0xffffffff) {
                      activity.centerIcon.setImageDrawable(activity.getResources().getDrawable(R.drawable.menu_center));
                  } else {
                      activity.centerIcon.setImageDrawable(activity.getResources().getDrawable(R.drawable.menu_center_p));
                  }
              }
              if(activity.myCenterFragment != null) {
                  activity.myCenterFragment.updateBadge(newMessageNum);
              }
          }
          
          boolean isUpdateAvatar = false;
          String avatarUrlForLocal = GlobalVar.getInstance().getAccount().getAvatarUrl();
          // Same rule as MyCenterResponseListener: a differing non-empty server URL, or an empty
          // one while a local URL exists, triggers the save. The center fragment is reloaded only
          // if it exists.
          if(!StringUtils.isEmpty(myHome.getResults().getAvatar())) {
              isUpdateAvatar = !myHome.getResults().getAvatar().equals(avatarUrlForLocal);
          } else {
              if(!StringUtils.isEmpty(avatarUrlForLocal)) {
                  isUpdateAvatar = true;
              }
          }
              
          if(isUpdateAvatar) {
              UserManager.getInstance().setAvatarUrl(activity.getApplicationContext(), myHome.getResults().getAvatar());
              if(activity.myCenterFragment != null) {
                  activity.myCenterFragment.loadAvatar();
              }
          }
      }
  }

  @Override
  public void onFailure(String response) {
  }
  
}
