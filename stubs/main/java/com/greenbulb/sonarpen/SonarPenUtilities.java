package com.greenbulb.sonarpen;

import android.content.Context;
import android.view.KeyEvent;
import android.view.View;

import pen.SonarPenListener;

/**
 * Stand-in for the SonarPen SDK's SonarPenUtilities (the SDK of the audio-jack stylus is not served by any
 * registry). The methods keep the obfuscated names the callers use. It stands for a device without a SonarPen:
 * starting it waits for a headset that never comes, so it never becomes ready and reports no pen.
 */
public class SonarPenUtilities {

    /** State code: library stopped. */
    private static final int STATE_STOPPED = 4;
    /** State code: waiting for a headset plug. */
    private static final int STATE_WAITING_HEADSET = 5;
    /** Result of J(): no pen is available on this device. */
    private static final int NO_PEN = -1;

    private SonarPenListener listener;

    public SonarPenUtilities(Context context) {
    }

    /**
     * Sets the state listener.
     */
    public void q(SonarPenListener listener) {
        this.listener = listener;
    }

    /**
     * Attaches the View that receives the pen touches.
     */
    public void r(View view) {
    }

    /**
     * @return 0 if a pen can be used; this device has none
     */
    public int J() {
        return NO_PEN;
    }

    /**
     * Handles a key event of the pen button.
     *
     * @return true if the event was handled; there is no pen, so never
     */
    public boolean P(KeyEvent event) {
        return false;
    }

    /**
     * Starts in automatic mode.
     */
    public void p0() {
        changeState(STATE_WAITING_HEADSET);
    }

    /**
     * Sets the manual bypass of the detection.
     */
    public void k0(boolean bypass) {
    }

    /**
     * Starts in manual mode.
     */
    public void l0() {
        changeState(STATE_WAITING_HEADSET);
    }

    /**
     * Pauses.
     */
    public void A() {
    }

    /**
     * Resumes.
     */
    public void n0() {
    }

    /**
     * Stops.
     */
    public void q0() {
        changeState(STATE_STOPPED);
    }

    /**
     * @return true if the pen is ready to draw; there is no pen, so never
     */
    public boolean a0() {
        return false;
    }

    private void changeState(int state) {
        if (listener != null) {
            listener.s(state);
        }
    }
}
