package com.brivoro.android.jumppaint;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.brivoro.android.jumppaint.api.ApiRequests;
import com.brivoro.cloud.CloudStandIn;

import java.util.function.BooleanSupplier;

import org.robolectric.RuntimeEnvironment;

/**
 * What the tests share: the cloud stand-in the app is pointed at, and waiting for the app's background work.
 */
public final class TestApp {

    private TestApp() {
    }

    /** Starts the cloud stand-in and points the app at it through its own base-URL setting. */
    public static CloudStandIn startCloud() {
        CloudStandIn cloud = CloudStandIn.start();
        ApiRequests.saveApiBaseUrl(RuntimeEnvironment.getApplication(), cloud.baseUrl());
        return cloud;
    }

    /** Runs the main looper until the condition holds (background tasks post their results to it). */
    public static void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting for the app");
            }
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
