// Stand-in for Sogou feed ads' AdClient; the app's ad code only names the class to see that the SDK is present.
package com.sogou.feedads.api;

public class AdClient {
}
