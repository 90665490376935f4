// Stand-in for the TapJoy SDK's TJPlacement: no TapJoy server; a request readies a placeholder video, and showing it
// plays it through at once.
package com.tapjoy;

import android.content.Context;

public class TJPlacement {
    private final TJPlacementListener listener;
    private TJPlacementVideoListener videoListener;
    private boolean contentReady;

    public TJPlacement(Context context, String placementName, TJPlacementListener listener) {
        this.listener = listener;
    }

    public void setVideoListener(TJPlacementVideoListener videoListener) {
        this.videoListener = videoListener;
    }

    /**
     * Readies content and calls back at once; the Tapjoy SDK fetches content from its servers and
     * calls back later.
     */
    public void requestContent() {
        contentReady = true;
        listener.onRequestSuccess(this);
        listener.onContentReady(this);
    }

    public boolean isContentAvailable() {
        return contentReady;
    }

    public boolean isContentReady() {
        return contentReady;
    }

    public void showContent() {
        if (!contentReady) {
            return;
        }
        contentReady = false;
        listener.onContentShow(this);
        if (videoListener != null) {
            videoListener.onVideoStart(this);
            videoListener.onVideoComplete(this);
        }
        listener.onContentDismiss(this);
    }
}
