// Stand-in for the Vungle SDK's VunglePub: no Vungle server; each named placement that init is given holds a
// placeholder ad, and playing it reports a whole, successful view at once.
package com.vungle.publisher;

import android.app.Activity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class VunglePub {
    private static final VunglePub instance = new VunglePub();

    private final Set<String> playablePlacements = new HashSet<>();
    private List<VungleAdEventListener> listeners = List.of();

    public static VunglePub getInstance() {
        return instance;
    }

    /**
     * The activity is ignored, and the listener hears the outcome synchronously, before init
     * returns.
     */
    public void init(Activity activity, String appId, String[] placementIds, VungleInitListener listener) {
        if (appId == null || appId.isEmpty()) {
            listener.onFailure(new IllegalArgumentException("appId is null or empty"));
            return;
        }
        for (String placementId : placementIds) {
            if (placementId != null && !placementId.isEmpty()) {
                playablePlacements.add(placementId);
            }
        }
        listener.onSuccess();
    }

    public boolean isAdPlayable(String placementId) {
        return playablePlacements.contains(placementId);
    }

    /**
     * adConfig is ignored; each listener hears start and end synchronously, and with no listeners
     * set nothing is reported.
     */
    public void playAd(String placementId, Object adConfig) {
        for (VungleAdEventListener listener : listeners) {
            if (!isAdPlayable(placementId)) {
                listener.onUnableToPlayAd(placementId, "no ad is playable for this placement");
                continue;
            }
            listener.onAdStart(placementId);
            listener.onAdEnd(placementId, true, false);
        }
    }

    public void clearAndSetEventListeners(VungleAdEventListener... listeners) {
        this.listeners = Arrays.asList(listeners);
    }

    public void removeEventListeners(VungleAdEventListener... listeners) {
        List<VungleAdEventListener> kept = new ArrayList<>(this.listeners);
        kept.removeAll(Arrays.asList(listeners));
        this.listeners = kept;
    }
}
