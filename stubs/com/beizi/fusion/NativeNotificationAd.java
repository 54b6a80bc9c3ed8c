// Stands in for the Beizi ad SDK's com.beizi.fusion.NativeNotificationAd (an ad network that can't be
// had here). The bus home only keeps one and destroys it; no ad is ever shown.
package com.beizi.fusion;

public class NativeNotificationAd {

    public void destroy() {
    }
}
