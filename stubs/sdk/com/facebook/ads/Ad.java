/* Stand-in for the Facebook Audience Network SDK: no ad network is reachable here, every load fails. */
package com.facebook.ads;

public interface Ad {
}
