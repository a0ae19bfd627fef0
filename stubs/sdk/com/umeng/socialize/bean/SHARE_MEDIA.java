// Stand-in for the Umeng social SDK (com.umeng.socialize), which no registry serves: the share
// platforms. The app names none of them.
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
}
