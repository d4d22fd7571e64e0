/*
 * Stand-in for the Dongdong intercom SDK's InfoWifi, which no registry serves: the app uses it only as a type.
 */
package com.melsatra.MobileClientLib;

public class InfoWifi {
}
