/*
 * Base activity whose toolbar navigation action opens the drawer. openDrawer does nothing here, so
 * screens without a drawer ignore the action unless they override either method.
 */
package com.brivoro.android.jumppaint.ui.activity;

import androidx.appcompat.app.AppCompatActivity;

/**
 * 各画面の基底Activity
 */
public class BaseActivity extends AppCompatActivity {

    /**
     * ナビゲーションドロワーを開く（ドロワーのある画面が実装する）
     */
    public void openDrawer() {
    }

    /**
     * ツールバーのナビゲーションボタンが押されたとき
     */
    public void onNavigateBack() {
        // Delegates to openDrawer so that subclasses with a drawer only need to override that one
        // method.
        openDrawer();
    }
}
