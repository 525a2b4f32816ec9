/*
 * Hosts a challenge as either a sample image or a text page in a WebView, stacked in a
 * ViewAnimator where child 0 is the image and child 1 is the page. The header's text and image
 * buttons call switchContent, which loads sampleUrl or textUrl, so both URLs should be set before
 * the user switches. The move button feeds DragListener, which shifts the panel by translation and
 * keeps it within screen bounds captured at construction. The full-screen and book buttons only
 * forward their view ids to a ChallengeListener. toggleFullScreen swaps the layout size and
 * reports the new mode through that same listener.
 */
package com.brivoro.android.jumppaint.ui.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewAnimator;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import app.util.WindowUtils;

import com.brivoro.android.jumppaint.R;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

public class ChallengePanel extends LinearLayout {

    @BindView(R.id.webView)
    WebView mWebView;

    @BindView(R.id.challenge_panel_move_btn)
    ImageButton mChallengePanelMoveBtn;
    @BindView(R.id.challenge_panel_text_btn)
    TextView mChallengePanelTextBtn;
    @BindView(R.id.challenge_panel_image_btn)
    TextView mChallengePanelImageBtn;

    @BindView(R.id.viewAnimatorChallenge)
    ViewAnimator mViewAnimatorChallenge;
    @BindView(R.id.imageSample)
    DynamicHeightPhotoView mImageSample;
    @BindView(R.id.challengeHeader)
    LinearLayout mChallengeHeader;
    @BindView(R.id.challenge_panel_full_btn)
    ImageButton mChallengePanelFullBtn;
    @BindView(R.id.challengeBookInPanelButton)
    ImageButton mChallengeBookInPanelButton;

    /**
     * Released in onDetachedFromWindow, after which the bound view fields are null.
     */
    private Unbinder unbinder;

    private String textUrl;
    private String sampleUrl;

    /**
     * Display size in pixels, read at construction; DragListener keeps the panel inside these
     * bounds, and the setters keep its copy in step.
     */
    private int realScreenWidth;
    private int realScreenHeight;

    private DragListener dragListener;

    /**
     * Panel size captured when entering full screen and restored when leaving it.
     */
    private int originalWidth, originalHeight;
    private boolean fullScreen = false;

    private ChallengeListener listener;

    public interface ChallengeListener {
        void onFullScreenChanged(boolean isFullScreen);

        /**
         * Receives the view id of the clicked full-screen or book button, so one callback serves
         * both.
         */
        void onButtonClick(int id);
    }

    public ChallengePanel(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {
        // Inflates into this panel itself, so the bound views are children of the panel and
        // ButterKnife.bind(this) can find them.
        inflate(getContext(), R.layout.layout_challenge_panel, this);

        unbinder = ButterKnife.bind(this);

        // A plain WebViewClient makes links open inside this WebView instead of being handed to
        // another app; no-cache means each switch to the text tab fetches the page again.
        mWebView.setWebViewClient(new WebViewClient());
        WebSettings settings = mWebView.getSettings();
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setBuiltInZoomControls(true);
        settings.setDisplayZoomControls(true);
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        settings.setJavaScriptEnabled(true);

        // Starts on the image child; the image itself is not loaded until switchContent(0) runs.
        ChallengePanel.this.mViewAnimatorChallenge.setDisplayedChild(0);

        //画面の大きさの把握
        WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        Display disp = wm.getDefaultDisplay();
        Point size = new Point();
        disp.getSize(size);
        realScreenWidth = size.x;
        realScreenHeight = size.y;

        // On phones the move and full-screen buttons are removed, so dragging and resizing are
        // offered only on other devices.
        if (WindowUtils.isPhone(getContext())) {
            mChallengePanelMoveBtn.setVisibility(View.GONE);
            mChallengePanelFullBtn.setVisibility(View.GONE);
        }

        // Created after the screen size is known, because the listener copies the bounds rather
        // than reading them from the panel.
        dragListener = new DragListener(this, realScreenWidth, realScreenHeight);
        mChallengePanelMoveBtn.setOnTouchListener(dragListener);

        // Each tab button switches content, then highlights itself and dims the other, so the
        // colours mark the child just shown.
        mChallengePanelTextBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ChallengePanel.this.switchContent(1);
                mChallengePanelTextBtn.setTextColor(getResources().getColor(R.color.rookie_blue));
                mChallengePanelImageBtn.setTextColor(getResources().getColor(R.color.canvas_text));
            }
        });

        mChallengePanelImageBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ChallengePanel.this.switchContent(0);
                mChallengePanelTextBtn.setTextColor(getResources().getColor(R.color.canvas_text));
                mChallengePanelImageBtn.setTextColor(getResources().getColor(R.color.rookie_blue));
            }
        });

        mChallengePanelFullBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onButtonClick(view.getId());
                }
            }
        });

        mChallengeBookInPanelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onButtonClick(v.getId());
                }
            }
        });

        // Fades the panel to half opacity while the user pinches or pans the sample image, so what
        // lies behind shows through, and restores it when the gesture ends.
        mImageSample.setListener(new GestureTransformableImageView.TransformListener() {
            @Override
            public void onGestureEnd() {
                ChallengePanel.this.setAlpha(1.0f);
            }

            @Override
            public void onGestureStart() {
                ChallengePanel.this.setAlpha(0.5f);
            }
        });
    }

    /**
     * Any pos other than 1 shows the image, so getDisplayedChild() can be passed straight back in;
     * the null checks cover calls after unbind.
     */
    public void switchContent(int pos) {
        if (pos == 1) {
            if (mWebView == null) return;
            mWebView.loadUrl(textUrl);
            mViewAnimatorChallenge.setDisplayedChild(1);
        } else {
            // The panel's context is expected to be an Activity.
            Activity context = (Activity) getContext();
            if (mImageSample == null || context == null) return;

            // On phones Picasso resizes the image to the view's bounds and centres it without
            // cropping; elsewhere it loads at full size.
            RequestCreator requestCreator = WindowUtils.isPhone(context)
                    ? Picasso.with(getContext()).load(sampleUrl).fit().centerInside()
                    : Picasso.with(getContext()).load(sampleUrl);
            requestCreator.placeholder(R.drawable.ic_placeholder_gray).into(mImageSample);

            mViewAnimatorChallenge.setDisplayedChild(0);
        }
    }

    /**
     * Each call flips the mode, so calls alternate between entering and leaving; newWidth and
     * newHeight are ignored when leaving, which restores the size saved on entry.
     */
    public void toggleFullScreen(int newWidth, int newHeight) {
        fullScreen = !fullScreen;
        if (fullScreen) {
            // Hidden and disabled so a full-screen panel cannot be dragged.
            mChallengePanelMoveBtn.setVisibility(INVISIBLE);
            mChallengePanelMoveBtn.setEnabled(false);
            mChallengePanelFullBtn.setImageResource(R.drawable.ic_action_fullscreen_exit);
            // Read before the layout params change, while getWidth and getHeight still report the
            // windowed size.
            originalWidth = getWidth();
            originalHeight = getHeight();

            getLayoutParams().width = newWidth;
            getLayoutParams().height = newHeight;
        } else {
            mChallengePanelMoveBtn.setVisibility(VISIBLE);
            mChallengePanelMoveBtn.setEnabled(true);
            mChallengePanelFullBtn.setImageResource(R.drawable.ic_action_fullscreen);

            getLayoutParams().width = originalWidth;
            getLayoutParams().height = originalHeight;
        }

        // Changed layout params take effect only after a new layout pass.
        requestLayout();
        // Reloads whichever child is showing, so the image or page is fetched again at the new
        // size.
        switchContent(mViewAnimatorChallenge.getDisplayedChild());
        if (listener != null) {
            listener.onFullScreenChanged(fullScreen);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        unbinder.unbind();
    }

    /**
     * Consumes every touch that lands on the panel so it does not reach views underneath.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return true;
    }

    /**
     * Moves the panel by translation rather than by layout position, so its layout slot stays
     * fixed.
     */
    public static class DragListener implements View.OnTouchListener {
        /**
         * Raw screen coordinates of the previous event; updated on every event, including
         * ACTION_DOWN, so the first move is measured from the touch-down point.
         */
        private int lastRawX;
        private int lastRawY;
        private int screenWidth;
        private int screenHeight;
        private ChallengePanel panel;

        public void setScreenHeight(int screenHeight) {
            this.screenHeight = screenHeight;
        }

        public void setScreenWidth(int screenWidth) {
            this.screenWidth = screenWidth;
        }

        public DragListener(ChallengePanel panel, int screenWidth, int screenHeight) {
            this.panel = panel;
            this.screenWidth = screenWidth;
            this.screenHeight = screenHeight;
        }

        @Override
        public boolean onTouch(View view, MotionEvent event) {
            int currentRawX = (int) event.getRawX();
            int currentRawY = (int) event.getRawY();

            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                panel.setAlpha(0.5f);
            } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
                float dx = currentRawX - lastRawX;
                float dy = currentRawY - lastRawY;

                float newX = panel.getTranslationX() + dx;
                float newY = panel.getTranslationY() + dy;

                // Edges the panel would have after the new translation is applied to its layout
                // box.
                float left = panel.getLeft() + newX;
                float right = panel.getRight() + newX;
                float top = panel.getTop() + newY;
                float bottom = panel.getBottom() + newY;

                // keep the panel inside the screen
                if (left < 0) newX -= left;
                // Example: left 100, right 400, translation 0, screenWidth 1080 and dx 800 give
                // newX 800 and right 1200, so newX drops by 120 to 680 and the right edge lands on
                // 1080.
                if (screenWidth < right) newX -= right - screenWidth;
                if (top < 0) newY -= top;
                if (screenHeight < bottom) newY -= bottom - screenHeight;

                panel.setTranslationX(newX);
                panel.setTranslationY(newY);

            } else if (event.getAction() == MotionEvent.ACTION_UP) {
                panel.setAlpha(1.0f);
            }

            lastRawX = currentRawX;
            lastRawY = currentRawY;

            // Returning true keeps the move and up events coming to this listener.
            return true;
        }
    }

    public String getTextUrl() {
        return textUrl;
    }

    public void setTextUrl(String textUrl) {
        this.textUrl = textUrl;
    }

    public String getSampleUrl() {
        return sampleUrl;
    }

    public void setSampleUrl(String sampleUrl) {
        this.sampleUrl = sampleUrl;
    }

    public int getRealScreenWidth() {
        return realScreenWidth;
    }

    public void setRealScreenWidth(int realScreenWidth) {
        this.realScreenWidth = realScreenWidth;
        // Pushes the new width into the drag listener, which holds its own copy.
        dragListener.setScreenWidth(realScreenWidth);
    }

    public int getRealScreenHeight() {
        return realScreenHeight;
    }

    public void setRealScreenHeight(int realScreenHeight) {
        this.realScreenHeight = realScreenHeight;
        dragListener.setScreenHeight(realScreenHeight);
    }

    public void setListener(ChallengeListener listener) {
        this.listener = listener;
    }

    /**
     * Returns the WebView's current address, which can differ from textUrl after navigation inside
     * the page.
     */
    public String getUrl() {
        return mWebView.getUrl();
    }
}
