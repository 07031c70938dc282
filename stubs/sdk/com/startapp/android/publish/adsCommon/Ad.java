/* Stand-in for the StartApp SDK: no ad network is reachable here, every load fails. */
package com.startapp.android.publish.adsCommon;

public class Ad {
}
