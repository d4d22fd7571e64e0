/*
 * Stand-in for the Dongdong intercom SDK's LibUIInterface, which no registry serves: the app only builds it.
 */
package com.melsatra.MobileClientLib;

public class LibUIInterface {
}
