// Stand-in for the AppLovin SDK's AppLovinSdkConfiguration: what the SDK hands over once initialized.
package com.applovin.sdk;

public class AppLovinSdkConfiguration {
}
