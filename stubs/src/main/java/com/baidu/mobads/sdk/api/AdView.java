// Stand-in for Baidu Mobads' AdView; the app's ad code only names the class to see that the SDK is present.
package com.baidu.mobads.sdk.api;

public class AdView {
}
