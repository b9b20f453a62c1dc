// Stand-in for JD's JadYunSdk; the app's ad code only names the class to see that the SDK is present.
package com.jd.ad.sdk;

public class JadYunSdk {
}
