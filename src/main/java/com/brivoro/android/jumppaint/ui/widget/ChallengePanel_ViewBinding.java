/*
 * Binds ChallengePanel's view fields to views found by id in its inflated layout, and clears them
 * again; ChallengePanel keeps this object as its Unbinder and calls unbind when detached.
 */
package com.brivoro.android.jumppaint.ui.widget;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewAnimator;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brivoro.android.jumppaint.R;

public class ChallengePanel_ViewBinding implements Unbinder {
    private ChallengePanel panel;

    /**
     * Each lookup is required: if an id is missing or its view has another type, binding fails at
     * once with the quoted field name in the message, instead of leaving a null field.
     */
    public ChallengePanel_ViewBinding(ChallengePanel panel, View view) {
        this.panel = panel;
        panel.mWebView = Utils.findRequiredViewAsType(view, R.id.webView, "field 'mWebView'",
                WebView.class);
        panel.mChallengePanelMoveBtn = Utils.findRequiredViewAsType(view,
                R.id.challenge_panel_move_btn, "field 'mChallengePanelMoveBtn'",
                ImageButton.class);
        panel.mChallengePanelTextBtn = Utils.findRequiredViewAsType(view,
                R.id.challenge_panel_text_btn, "field 'mChallengePanelTextBtn'", TextView.class);
        panel.mChallengePanelImageBtn = Utils.findRequiredViewAsType(view,
                R.id.challenge_panel_image_btn, "field 'mChallengePanelImageBtn'",
                TextView.class);
        panel.mImageSample = Utils.findRequiredViewAsType(view, R.id.imageSample,
                "field 'mImageSample'", DynamicHeightPhotoView.class);
        panel.mViewAnimatorChallenge = Utils.findRequiredViewAsType(view,
                R.id.viewAnimatorChallenge, "field 'mViewAnimatorChallenge'", ViewAnimator.class);
        panel.mChallengeHeader = Utils.findRequiredViewAsType(view, R.id.challengeHeader,
                "field 'mChallengeHeader'", LinearLayout.class);
        panel.mChallengePanelFullBtn = Utils.findRequiredViewAsType(view,
                R.id.challenge_panel_full_btn, "field 'mChallengePanelFullBtn'",
                ImageButton.class);
        panel.mChallengeBookInPanelButton = Utils.findRequiredViewAsType(view,
                R.id.challengeBookInPanelButton, "field 'mChallengeBookInPanelButton'",
                ImageButton.class);
    }

    /**
     * Works only once: the panel reference is cleared first, so a second call throws instead of
     * touching the fields again.
     */
    @Override
    public void unbind() {
        ChallengePanel panel = this.panel;
        if (panel == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.panel = null;

        // After this, panel code sees null in every bound field; switchContent checks mWebView and
        // mImageSample for null before using them.
        panel.mWebView = null;
        panel.mChallengePanelMoveBtn = null;
        panel.mChallengePanelTextBtn = null;
        panel.mChallengePanelImageBtn = null;
        panel.mImageSample = null;
        panel.mViewAnimatorChallenge = null;
        panel.mChallengeHeader = null;
        panel.mChallengePanelFullBtn = null;
        panel.mChallengeBookInPanelButton = null;
    }
}
