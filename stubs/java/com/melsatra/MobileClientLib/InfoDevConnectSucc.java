/*
 * Stand-in for the Dongdong intercom SDK's InfoDevConnectSucc, which no registry serves: the app uses it only as a type.
 */
package com.melsatra.MobileClientLib;

public class InfoDevConnectSucc {
}
