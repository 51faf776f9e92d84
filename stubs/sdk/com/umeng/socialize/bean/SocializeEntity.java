// Stand-in for Umeng share and third-party sign-in (not served by any registry here): passed to share callbacks.
package com.umeng.socialize.bean;

public class SocializeEntity {
}
