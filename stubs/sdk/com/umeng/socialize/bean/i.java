// Stand-in for the Umeng social SDK (com.umeng.socialize), which no registry serves: the
// (obfuscated) entity a share reports back. The app reads nothing from it.
package com.umeng.socialize.bean;

public class i {
}
