/*
 * Lists the challenge drafts by file name and opens the tapped one in the paint screen. A tap
 * records the file name and asks the ChallengeFile singleton to load the challenge for the book
 * and page IDs saved in Prefs for that file. The listener registered in onCreate then builds the
 * PaintActivity intent from the loaded model and the matching book. The listener is cleared in
 * onDestroy.
 */
package com.brivoro.android.jumppaint.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import app.util.PaintFileUtils;
import app.util.Prefs;

import com.brivoro.android.jumppaint.R;
import com.brivoro.android.jumppaint.model.challengeBook.Book;
import com.brivoro.android.jumppaint.model.challengeBook.ChallengeBook;
import com.brivoro.android.jumppaint.model.challengeFile.ChallengeFile;

import java.util.List;

/**
 * チャレンジの下書き(filesDir/challenge/ のmdp)一覧。タップした下書きをペイント画面で開く。
 */
public class DraftListActivity extends BaseActivity {

    private List<String> fileNames;
    /**
     * Shared between openDraft and the load callback, which takes no file name, so the callback
     * acts on the most recently tapped draft.
     */
    private String selectedFileName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_draft_list);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(R.string.draft_list);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // The challenge folder is created before it is counted and listed.
        PaintFileUtils.ensureDirectory(getFilesDir().toString() + "/challenge/");
        // Requests page 1, sized by the current count of challenge files.
        fileNames = PaintFileUtils.listChallengeFilesPage(getApplicationContext(), 1,
                PaintFileUtils.countChallengeFiles(getApplicationContext()));

        ListView listView = (ListView) findViewById(R.id.listViewDraft);
        // The adapter uses fileNames directly, so a list position maps straight to a file name.
        listView.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, fileNames));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                openDraft(fileNames.get(position));
            }
        });

        // Registered on a singleton, so it must be removed in onDestroy, as done below.
        ChallengeFile.getInstance().setListener(new ChallengeFile.ChallengeFileListener() {
            @Override
            public void onLoadCompleted() {
                // The IDs are looked up again from the stored file name, because the callback
                // receives nothing from the load.
                Long bookId = Prefs.getChallengeBookId(getApplicationContext(), selectedFileName);
                Long pageId = Prefs.getChallengePageId(getApplicationContext(), selectedFileName);
                // intValue is used for both lookups. When neither the regular book nor the ribbon
                // book matches, book stays null.
                Book book = ChallengeBook.getInstance().getBook(bookId.intValue());
                if (book == null) {
                    book = ChallengeBook.getInstance().getRibonBook(bookId.intValue());
                }

                // With no matching book, null is passed as the link URL. The challenge URL always
                // comes from the model ChallengeFile has just loaded.
                Intent intent = PaintActivity.createChallengeIntent(
                        DraftListActivity.this,
                        selectedFileName,
                        0,
                        0,
                        0,
                        bookId,
                        pageId,
                        book != null ? book.getLink().getUrl() : null,
                        ChallengeFile.getInstance().getModel().getUrl());
                startActivityForResult(intent, 400);
            }

            @Override
            public void onFailure(String message) {
                // The load failure text is shown as a long toast, and the list stays open.
                Toast.makeText(getApplicationContext(), message, Toast.LENGTH_LONG).show();
            }

            @Override
            public void onDownloadCompleted(String folderName, String fileName) {
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Detaching before super.onDestroy keeps the singleton from calling into a destroyed
        // activity.
        ChallengeFile.getInstance().setListener(null);
        super.onDestroy();
    }

    /**
     * 下書きのチャレンジ情報を読み込んでから開く
     *
     * @param fileName 下書きのファイル名
     */
    private void openDraft(String fileName) {
        // Set before the load starts so that onLoadCompleted can read it.
        selectedFileName = fileName;
        Long bookId = Prefs.getChallengeBookId(getApplicationContext(), fileName);
        Long pageId = Prefs.getChallengePageId(getApplicationContext(), fileName);
        // The paint screen opens only later, from the listener's onLoadCompleted.
        ChallengeFile.getInstance().loadChallengeFile(getApplicationContext(), bookId, pageId);
    }
}
