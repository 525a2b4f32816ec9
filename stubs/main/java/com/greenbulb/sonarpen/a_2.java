package com.greenbulb.sonarpen;

import pen.SonarPenListener;

/**
 * Stand-in for the SonarPen SDK's obfuscated state listener `a` (the SDK of the audio-jack stylus is not served by
 * any registry). It is the SonarPenListener that SonarPenUtilities reports to.
 */
public interface a_2 extends SonarPenListener {

    /**
     * The pen's button was pressed: switch between pen and eraser.
     */
    void onPenEraserToggle();
}
