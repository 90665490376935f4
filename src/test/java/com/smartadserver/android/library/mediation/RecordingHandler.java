/*
 * Records each AdRequestHandler callback as a string in heard, in call order, so adapter tests can
 * compare whole sequences; adRequestSucceeded always answers true.
 */
package com.smartadserver.android.library.mediation;

import java.util.ArrayList;
import java.util.List;

/**
 * Plays the SDK's side of an ad request and records what it hears.
 */
class RecordingHandler implements SASMediationSDKAdapter.AdRequestHandler {

    final List<String> heard = new ArrayList<>();

    @Override
    public void adRequestFailed(String errorMessage) {
        heard.add("failed: " + errorMessage);
    }

    @Override
    public boolean adRequestSucceeded() {
        heard.add("succeeded");
        return true;
    }

    @Override
    public void adWasClicked() {
        heard.add("clicked");
    }
}
