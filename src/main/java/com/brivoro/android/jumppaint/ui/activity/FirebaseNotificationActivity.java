/*
 * Handles a notification tap by reading a destination string and an optional category ID from its
 * intent, then opening the matching list screen, or only showing a toast while painting is in
 * progress. It shows no screen of its own: onCreate calls finish on every path, after any launch.
 * createIntent writes the extras that onCreate and routeDestination read back under the same keys.
 */
package com.brivoro.android.jumppaint.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import com.brivoro.android.jumppaint.JumpPaintApp;
import com.brivoro.android.jumppaint.R;
import com.brivoro.android.jumppaint.model.appView.AppView;
import com.brivoro.android.jumppaint.model.challengeBook.ChallengeBook;

/**
 * Firebaseから通知を受け取った場合に、起動されるactivity
 */
public class FirebaseNotificationActivity extends BaseActivity {

    /**
     * The keys "destination" and "categoryId" must match those read in onCreate and
     * routeDestination; categoryId is only used when destination is "articles".
     */
    public static Intent createIntent(Context context, String destination, String categoryId) {

        Intent intent = new Intent(context, FirebaseNotificationActivity.class);
        intent.putExtra("destination", destination);
        intent.putExtra("categoryId", categoryId);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // An empty or missing destination ends the activity before the painting check, so no toast
        // appears.
        if (TextUtils.isEmpty(getIntent().getStringExtra("destination"))){
            finish();
            return;
        }

        if (JumpPaintApp.isPainting) {
            // Canvas中に通知を開こうとした場合
            Toast.makeText(getApplicationContext(), R.string.message_canvas_opened, Toast.LENGTH_LONG).show();

        } else {
            // Canvas以外から通知を開こうとした場合
            routeDestination();
        }
        finish();
    }

    /*
     * 通知メッセージを閉じたあとの行き先
     */
    private void routeDestination() {

        String destination = getIntent().getStringExtra("destination");
        if (TextUtils.isEmpty(destination)){
            return;
        }

        Intent intent = null;
        // "challenges" flags the challenge book for reload, and the other list destinations flag
        // the shared AppView instead; any unrecognised value launches nothing.
        if ("challenges".equals(destination)) {
            intent = new Intent(this, ChallengeBookListActivity.class);
            // 次に開いた時に更新されるようにする
            ChallengeBook.getInstance().setIsReload(true);

        } else if ("announces".equals(destination)) {
            intent = new Intent(this, InformationListActivity.class);
            AppView.getInstance().setIsReload(true);

        } else if ("lectures".equals(destination)) {
            intent = new Intent(this, LectureListActivity.class);
            AppView.getInstance().setIsReload(true);

        } else if ("contests".equals(destination)) {
            intent = new Intent(this, ContestListActivity.class);
            AppView.getInstance().setIsReload(true);

        } else if ("categories".equals(destination)) {
            intent = new Intent(this, JumpSpecialCategoryListActivity.class);
            AppView.getInstance().setIsReload(true);
            // The categories and articles branches start their own activity and return, so only
            // the first four branches reach the shared launch at the end.
            startActivityForResult(intent, 1328);
            return;

        } else if ("articles".equals(destination)){
            // categoryId arrives as a string: "12" is parsed to 12, while a null or non-numeric
            // value such as "abc" skips the launch.
            String category_id = getIntent().getStringExtra("categoryId");
            if(category_id == null) return;
            try{
                startActivityForResult(JumpSpecialArticleListActivity.newIntentWithBackOption(this, Integer.parseInt(category_id), true), 1344);
            }catch (NumberFormatException e) {
                return;
            }
            return;
        } else {
            return;
        }

        startActivityForResult(intent, 1296);
    }
}
