/*
 * Routes a deep-link URI opened into this screen to one of four actions: opening an illustration
 * or comic page (or a specific saved version fetched from the API) in the paint screen, importing
 * a brush into the saved brush list, passing a tone, item or tile material to a download service,
 * or creating a new canvas from query parameters. onStart checks login first and handles the URI
 * once. Progress and errors go to a message view and progress bar bound by ButterKnife, and
 * service results arrive through a broadcast receiver registered only between onResume and
 * onPause. The two task fields keep running requests so onDestroy can cancel them, and screens
 * started with request code 400 finish this one when they return.
 */
package com.brivoro.android.jumppaint.ui.activity;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.activity.OnBackPressedCallback;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import app.util.BrushUtils;
import app.util.WindowUtils;

import com.brivoro.android.jumppaint.R;
import com.brivoro.android.jumppaint.api.ApiRequests;
import com.brivoro.android.jumppaint.api.ApiRequestTask2;
import com.brivoro.android.jumppaint.api.BitmapLoadTask;
import com.brivoro.android.jumppaint.api.BrushDownloadTask;
import com.brivoro.android.jumppaint.model.Brush;
import com.brivoro.android.jumppaint.model.ComicInfo;
import com.brivoro.android.jumppaint.model.MaterialItem;
import com.brivoro.android.jumppaint.model.PaintModel;
import com.brivoro.android.jumppaint.service.MaterialDownloadService;
import com.brivoro.drive.api.json.comics.items.versions.detail.response.ComicItemsVersionsDetailResponse;
import com.brivoro.drive.api.json.illustrations.versions.detail.response.IllustrationsVersionsDetailResponse;
import com.brivoro.drive.api.json.materials.brushes.detail.response.BrushesDetailResponse;
import com.brivoro.drive.api.json.materials.brushes.detail.response.BrushesDetailResponseBody;
import com.brivoro.drive.api.json.resources.BrushMaterialDefaultSettings;
import com.brivoro.drive.api.json.resources.enums.MaterialType;
import com.brivoro.drive.api.json.resources.enums.Type;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;

/**
 * URLスキームで起動させるためのクラス
 */
public class UrlSchemeActivity extends BaseActivity {
	
	/**
	 * Set by ButterKnife.bind in onCreate and released in onDestroy.
	 */
	private Unbinder unbinder;
	@BindView(R.id.progress_loading) ProgressBar mProgressLoading;
	@BindView(R.id.text_message) TextView mTextMessage;
	@BindView(R.id.text_download_item) TextView mTextDownloadItem;
	@BindView(R.id.buttonClose) Button mButtonClose;

	/**
	 * Holds whichever brush request is current: first the detail API call, then the file or bitmap
	 * download that its callback starts, which replaces it. onDestroy cancels whatever is stored
	 * here.
	 */
	private AsyncTask brushTask;
	/**
	 * Holds the version-detail request started for a comic page or an illustration; onDestroy
	 * cancels it.
	 */
	private AsyncTask downloadTask;
	/**
	 * Set before handling so the URI is processed once per activity instance, even though onStart
	 * runs again each time the screen returns, for example after the welcome screen closes.
	 */
	private boolean mUrlSchemeHandled = false;

	/**
	 * Fetches brush details by id and builds the brush in one of four ways. If default settings
	 * exist, their type decides. Otherwise an attached file URL means a download, and failing
	 * that, script text alone gives a script brush. With none of these, an error is shown.
	 */
	private void loadBrush(Long id) {
		String url = ApiRequests.apiBaseUrl(getApplicationContext()) + "/drive-api/v1/materials/brushes/" + id + "/";
		String body = ApiRequests.brushesMultiSupportBody();
        brushTask = new ApiRequestTask2(BrushesDetailResponse.class, new ApiRequestTask2.ApiCallback<BrushesDetailResponse>() {

            @Override
            public void onSuccess(BrushesDetailResponse response) {
            	
            	// The settings type splits brushes into those needing an attached image or file
            	// before they can be built and those built from settings alone.
            	BrushMaterialDefaultSettings settings = response.getBody().getDefaultSettings();
            	if (settings != null){
	            	switch (settings.getType()) {
	            	
	    	        // These bitmap-based types need the attachment, so building the brush is
	    	        // deferred to the callbacks in downloadBrushFile.
	    	        case BITMAP:
	    	        case BITMAP_SCATTER:
	    	        case BITMAP_SCATTER_WATER_COLOR:
	    	        case BITMAP_WATER_COLOR:
	    	        case BITMAP_PATTERN:
	    	            downloadBrushFile(getApplicationContext(), response.getBody());
	    	            break;
	
	    	        // These types are built directly from settings and script text; the two nulls
	    	        // mean there is no bitmap and no downloaded file.
	    	        case AIR_BRUSH:
	    	        case BLUR:
	    	        case EDGE:
	    	        case ERASER:
	    	        case PEN:
	    	        case SCRIPT:
	    	        case SMUDGE:
	    	        case WATER_COLOR:
	    	            Brush brush = BrushUtils.createBrushFromSettings(getApplicationContext(),
	    	            		response.getBody().getTitle(),
	    						response.getBody().getId(),
	    						response.getBody().getDefaultSettings(),
	    						response.getBody().getScriptText(),
	    						null,
	    						null);
	    
			    	    addBrush(brush); // ブラシファイルに追加して終了
	    	            break;
	
	    	        // Any other settings type ends with the error message. The close button stays
	    	        // hidden, because only addBrush shows it again.
	    	        default:
	    	            // 対応していないブラシタイプをインポートしようとしたらエラーとする
	    	            if (UrlSchemeActivity.this == null) {
	    	                return;
	    	            }
	    	            mTextMessage.setText(R.string.message_publish_error);
	    	            mProgressLoading.setVisibility(View.INVISIBLE);
	    	        }
            	} else if (response.getBody().getFile() != null && response.getBody().getFile().getUrl() != null) {
            		
            		// No settings, but an attachment exists, so the file extension chooses how it
            		// is downloaded and which brush factory is used.
            		downloadBrushFile(getApplicationContext(), response.getBody());
            		
            	} else if (response.getBody().getScriptText() != null) {
            		
            		// Neither settings nor attachment, so the brush is built from its script text
            		// only.
            		Brush brush = BrushUtils.createScriptBrush(getApplicationContext(),
            				response.getBody().getId(),
            				response.getBody().getTitle(),
            				response.getBody().getScriptText());
            		
            		addBrush(brush); // ブラシファイルに追加して終了
            		
				} else {
    	            if (UrlSchemeActivity.this == null) {
    	                return;
    	            }
    	            mTextMessage.setText(R.string.message_publish_error);
    	            mProgressLoading.setVisibility(View.INVISIBLE);
    	        }
            }

            @Override
            public void onFailure(String errorMessage) {
                if (UrlSchemeActivity.this == null) {
                    return;
                }
                // Shows the request's error text as received and stops the spinner. The close
                // button stays hidden.
                mTextMessage.setText(errorMessage);
                mProgressLoading.setVisibility(View.INVISIBLE);
            }

        }).execute(getApplicationContext(), url, body);
	}

	/**
	 * 添付ファイルをダウンロードしてブラシを追加する。
	 */
	private void downloadBrushFile(Context context, BrushesDetailResponseBody responseBody) {

		// The part after the last dot picks the loader. For example, ".../soft.mdp" gives "mdp",
		// and ".../tip.png?x=1" gives "png?x=1", which goes to the bitmap loader.
		String url = responseBody.getFile().getUrl().toString();
        String extension = "";
        try {
			int iExt = url.lastIndexOf(".");
			if (iExt != -1) {
				extension = url.substring(iExt + 1);
			}
		} catch (Exception e) {
			// 処理なし
		} finally {
			// A URL with no dot, or one ending in a dot, leaves the extension empty. The return
			// inside finally then ends the method with the network error.
			if (StringUtils.isEmpty(extension)) {
				mTextMessage.setText(context.getString(R.string.message_network_error));
				mProgressLoading.setVisibility(View.INVISIBLE);
				return;
			}
		}

        // An "mdp" attachment is downloaded as a file and its result string is passed to the brush
        // factory. Every other extension is decoded as a Bitmap.
        if ("mdp".equals(extension)) {
			brushTask = new BrushDownloadTask(new BrushDownloadTask.DownloadListener() {

				@Override
				public void onSuccess(String result) {
    	            Brush brush;
    	            // Without settings this is a plain file brush. With settings, the downloaded
    	            // result is passed as the last argument next to the settings and script.
    	            if (responseBody.getDefaultSettings() == null) {
        	            brush = BrushUtils.createFileBrush(getApplicationContext(),
	    						responseBody.getId(),
	    						responseBody.getTitle(),
	    						result);
    	            } else {
    	            	brush = BrushUtils.createBrushFromSettings(getApplicationContext(),
    	            			responseBody.getTitle(),
	    						responseBody.getId(),
								responseBody.getDefaultSettings(),
								responseBody.getScriptText(),
								null,
								result);
    	            }
    	            
            	    addBrush(brush); // ブラシファイルに追加して終了
				}

				@Override
				public void onFailure(String errorMessage) {
	                if (UrlSchemeActivity.this == null) {
	                    return;
	                }
	                mTextMessage.setText(errorMessage);
	                mProgressLoading.setVisibility(View.INVISIBLE);
				}
			}).execute(context, url); // 添付ブラシファイルの読み込み開始

		} else {
			brushTask = new BitmapLoadTask(new BitmapLoadTask.BitmapListener() {

				@Override
				public void onLoaded(Bitmap bitmap) {

		            Brush brush;
		            // Without settings this is a plain bitmap brush. With settings, the bitmap is
		            // passed in the image argument and the file argument is null.
		            if (responseBody.getDefaultSettings() == null) {
	    	            brush = BrushUtils.createBitmapBrush(getApplicationContext(),
    						responseBody.getId(),
    						responseBody.getTitle(),
    						bitmap);
		            } else {
		            	brush = BrushUtils.createBrushFromSettings(getApplicationContext(),
								responseBody.getTitle(),
								responseBody.getId(),
								responseBody.getDefaultSettings(),
								responseBody.getScriptText(),
								bitmap,
								null);
		            }
        	        addBrush(brush); // ブラシファイルに追加して終了

				}

				@Override
				public void onFailure(String errorMessage) {
	                if (UrlSchemeActivity.this == null) {
	                    return;
	                }
	                mTextMessage.setText(errorMessage);
	                mProgressLoading.setVisibility(View.INVISIBLE);
				}
			}).execute(context, url); // 添付ブラシ画像の読み込み開始
		}
	}

	/**
	 * Wraps the single material in a one-element list and starts MaterialDownloadService. The
	 * outcome is not returned here; it arrives later as a broadcast handled by downloadReceiver,
	 * so the spinner keeps running until then.
	 */
	private void downloadMaterial(MaterialType type, Long id) {
		ArrayList<MaterialItem> items = new ArrayList<>();
		MaterialItem item = new MaterialItem(type, id, null, null, null, Boolean.FALSE);
		items.add(item);
		Intent intent = MaterialDownloadService.createIntent(getApplicationContext(), items);
		getApplicationContext().startService(intent);
	}

    /**
     * Requests details of one saved version of a comic page, then opens the paint screen on that
     * version's number and source file URL.
     */
    private void openComicVersion(Long comicId, Long itemId, Long versionId) {
        downloadTask = new ApiRequestTask2(ComicItemsVersionsDetailResponse.class, new ApiRequestTask2.ApiCallback<ComicItemsVersionsDetailResponse>() {

            @Override
            public void onSuccess(ComicItemsVersionsDetailResponse response) {
                if (UrlSchemeActivity.this == null) {
                    return;
                }
                Intent intent = PaintActivity.createVersionIntent(UrlSchemeActivity.this,
                        null, false, comicId, itemId,
                        response.getBody().getVersionNumber(),
                        response.getBody().getSourceFile().getUrl().toString(),
                        Type.COMIC,
                        0,
                        0,
                        0);
                // Request code 400 makes onActivityResult finish this screen when the paint screen
                // returns.
                startActivityForResult(intent, 400);

            }

            @Override
            public void onFailure(String errorMessage) {
                if (UrlSchemeActivity.this == null) {
                    return;
                }
                mTextMessage.setText(errorMessage);
                mProgressLoading.setVisibility(View.INVISIBLE);
            }

        });

        // Example: comicId 5, itemId 7, versionId 9 gives base +
        // "/drive-api/v1/comics/5/items/7/versions/9/".
        String url = ApiRequests.apiBaseUrl(getApplicationContext()) +
                "/drive-api/v1/comics/" +
                comicId +
                "/items/" +
                itemId +
                "/versions/" +
                versionId + "/";
		String body = ApiRequests.emptyBody();
        // The thread-pool executor lets this request run at once instead of waiting behind other
        // AsyncTasks on the serial executor.
        downloadTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, getApplicationContext(), url, body);
    }

    /**
     * Same flow as openComicVersion, for an illustration. The page id passed to the paint screen
     * is null and the type is ILLUSTRATION.
     */
    private void openIllustrationVersion(Long illustId, Long versionId) {
        downloadTask = new ApiRequestTask2(IllustrationsVersionsDetailResponse.class, new ApiRequestTask2.ApiCallback<IllustrationsVersionsDetailResponse>() {

            @Override
            public void onSuccess(IllustrationsVersionsDetailResponse response) {
                if (UrlSchemeActivity.this == null) {
                    return;
                }
                Intent intent = PaintActivity.createVersionIntent(UrlSchemeActivity.this,
                        null, false, illustId, null,
                        response.getBody().getVersionNumber(),
                        response.getBody().getSourceFile().getUrl().toString(),
                        Type.ILLUSTRATION,
                        0,
                        0,
                        0);
                startActivityForResult(intent, 400);
            }

            @Override
            public void onFailure(String errorMessage) {
                if (UrlSchemeActivity.this == null) {
                    return;
                }
                mTextMessage.setText(errorMessage);
                mProgressLoading.setVisibility(View.INVISIBLE);
            }

        });

        String url = ApiRequests.apiBaseUrl(getApplicationContext()) +
                "/drive-api/v1/illustrations/" +
                illustId +
                "/versions/" +
                versionId + "/";
		String body = ApiRequests.emptyBody();
        downloadTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, getApplicationContext(), url, body);
    }

    private void handleUrlScheme(String urlScheme, Intent intent) {
        // An empty URI returns silently, leaving the processing message on screen.
        if (StringUtils.isEmpty(urlScheme)) {
            return;
        }

        // Any other scheme is rejected. Only the remainder after the prefix is matched against the
        // supported paths below.
        if (urlScheme.startsWith("medibangpaint://v1/")) {
            urlScheme = urlScheme.replace("medibangpaint://v1/", "");
        } else {
            // 未対応のスキーム
            mTextMessage.setText(R.string.message_publish_error);
            return;
        }

        if (urlScheme.startsWith("drive/illustrations/")) {
			// Example: "drive/illustrations/12/versions/3" splits into ["12","versions","3"] and
			// opens version 3. "drive/illustrations/12" opens illustration 12 itself. Limit 0
			// drops trailing empty segments, so a trailing slash adds nothing.
			String[] params = urlScheme.replace("drive/illustrations/", "").split("/", 0);
			
			Long illustrationId;
			try {
				// A missing or non-numeric id, for example from "drive/illustrations/", which
				// yields [""], ends in the error message.
				illustrationId = new Long(params[0]);
			} catch (Exception e) {
                mTextMessage.setText(R.string.message_publish_error);
                mProgressLoading.setVisibility(View.INVISIBLE);
				return;
			}
            if (params.length > 2 && "versions".equals(params[1])) {
                openIllustrationVersion(illustrationId, new Long(params[2]));
                return;
            } else {
                // 絵画面を表示
                Intent intent1 = PaintActivity.createPaintIntent(this,
                        null, false, illustrationId, null, Type.ILLUSTRATION, 0, 0, 0);
                startActivityForResult(intent1, 400);
            }
        } else if (urlScheme.startsWith("drive/comics/")) {
			// Example: "drive/comics/5/items/7/versions/9" splits into
			// ["5","items","7","versions","9"], giving comic 5, page 7 and version 9. The second
			// segment is not checked.
			String[] params = urlScheme.replace("drive/comics/", "").split("/", 0);
			
			Long comicId;
			Long pageId;
			try {
                comicId = new Long(params[0]);
                // With fewer than three segments, the index error is caught along with
                // number-format errors and shows the same message.
                pageId = new Long(params[2]);
			} catch (Exception e) {
                mTextMessage.setText(R.string.message_publish_error);
                mProgressLoading.setVisibility(View.INVISIBLE);
				return;
			}
            if (params.length > 4 && "versions".equals(params[3])) {
                openComicVersion(comicId, pageId, new Long(params[4]));
                return;
            } else {
                // 絵画面を表示
                Intent intent1 = PaintActivity.createPaintIntent(this,
                        null, false, comicId, pageId, Type.COMIC, 0, 0, 0);
                startActivityForResult(intent1, 400);
            }
		} else if (urlScheme.startsWith("drive/materials/")) {
			// Example: "drive/materials/tone/42" gives kind "tone" and id 42. The id is parsed
			// before the kind is checked, so an unknown kind with a bad id still fails at the
			// parse.
			String[] params = urlScheme.replace("drive/materials/", "").split("/", 0);
			
			Long id;
			try {
				id = new Long(params[1]);
			} catch (Exception e) {
                mTextMessage.setText(R.string.message_publish_error);
                mProgressLoading.setVisibility(View.INVISIBLE);
				return;
			}
			
			// Brushes are fetched through the API and saved in this screen. Tones, items and tiles
			// go to the download service.
			if ("brush".equals(params[0])) { // ブラシ
				loadBrush(id);
			} else { // ブラシ以外
				MaterialType type;
				if ("tone".equals(params[0])) { // トーン
					type = MaterialType.TONE;
				} else if ("item".equals(params[0])) { // 素材
					type = MaterialType.ITEM;
				} else if ("tile".equals(params[0])) { // タイル
					type = MaterialType.TILE;
				} else {
					// 未対応の素材タイプ
	                mTextMessage.setText(R.string.message_publish_error);
	                mProgressLoading.setVisibility(View.INVISIBLE);
					return;
				}
				downloadMaterial(type, id);
			}

		} else if (urlScheme.startsWith("local/artworks/_new/")) {

			// 入力値のチェック
			ComicInfo comicInfo = parseComicInfo(intent);
			// A null result means parseComicInfo has already shown the error.
			if (comicInfo == null) {
				return;
			}

			// The true flag and the width, height and dpi come from the query. The full ComicInfo
			// is also set on the shared PaintModel singleton before the paint screen starts.
			Intent intent1 = PaintActivity.createPaintIntent(this,
					null, true, null, null, Type.ILLUSTRATION,
					comicInfo.getWidth(),
					comicInfo.getHeight(),
					comicInfo.getDpi());
			PaintModel.getInstance().setComicInfo(comicInfo);
            startActivityForResult(intent1, 400);
		} else {
			// 未対応のパス
            mTextMessage.setText(R.string.message_publish_error);
            mProgressLoading.setVisibility(View.INVISIBLE);
		}
	}

    /**
     * 処理の終了を確認するダイアログ
     */
    private void showFinishDialog() {
		// OK finishes the screen. Cancel has a null listener, so it only dismisses the dialog and
		// any running work continues.
		new AlertDialog.Builder(UrlSchemeActivity.this)
                .setTitle(getString(R.string.finish))
                .setMessage(getString(R.string.message_confirm_finish))
                .setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                    }
                })
                .setNegativeButton(getString(R.string.cancel),null)
                .show();
	}

    /**
     * Unlike back, the close button finishes at once without confirmation. It is visible only
     * after addBrush succeeds.
     */
    private void setupCloseButton() {
        mButtonClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    /**
     * Hides the close button and locks orientation while work runs. Phones are forced to portrait
     * and other devices keep their current orientation, so rotation does not recreate the activity
     * mid-request.
     */
    private void showProcessing() {
		mTextMessage.setText(R.string.message_processing);
        mButtonClose.setVisibility(View.GONE);

		// 画面の向きを固定する
		if (WindowUtils.isPhone(getApplicationContext())) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		} else {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LOCKED);
		}
	}

	/**
	 * URLから新規作成画面に渡す情報を取得する
	 */
    private ComicInfo parseComicInfo(Intent intent) {
		// Width, height and dpi must be integer query parameters. A missing or non-integer value
		// throws inside the try block and ends in the error message with a null result.
		ComicInfo result = new ComicInfo();
		String w = intent.getData().getQueryParameter("w");
		String h = intent.getData().getQueryParameter("h");
		String dpi = intent.getData().getQueryParameter("dpi");
		String bgColor = intent.getData().getQueryParameter("bgColor");
		String layerType = intent.getData().getQueryParameter("layerType");
		// Android's getBooleanQueryParameter returns false when the parameter is absent or equals
		// "false" or "0", ignoring case. Any other value gives true.
		boolean hasComicGuide = intent.getData().getBooleanQueryParameter("hasComicGuide", false);

		try {
			result.setWidth(new Integer(w));
			result.setHeight(new Integer(h));
			result.setDpi(new Integer(dpi));
			result.setTombo(false);
			// "transparent" marks a clear background and keeps white as the stored color. Any
			// other value must be a color string accepted by Color.parseColor, such as "#FF0000",
			// or parsing throws.
			if ("transparent".equals(bgColor)) {
				result.setBgClear(true);
				result.setColor(Color.WHITE);
			} else {
				result.setBgClear(false);
				result.setColor(Color.parseColor(bgColor));
			}
			// The layerType query is mapped to an initial-layer index: 1 gives 0, 8 gives 1, and
			// any other integer gives 2. A missing value throws.
			switch (new Integer(layerType)) {
				case 1:
					result.setInitLayer(0);
					break;
				case 8:
					result.setInitLayer(1);
					break;
				default:
					result.setInitLayer(2);
			}

			// Upper limits: width and height up to 20000 and dpi up to 1200. For example, w=21000
			// is rejected with the error message.
			if (result.getWidth() > 20000 || result.getHeight() > 20000 || result.getDpi() > 1200) {
                mTextMessage.setText(R.string.message_publish_error);
                mProgressLoading.setVisibility(View.INVISIBLE);
				return null;
			}

            // With a comic guide, the outer and inner sizes and the bleed are all required
            // integers. The spine width is read only for spreads and is otherwise stored as 0.
            if (hasComicGuide) {
                String outerW = intent.getData().getQueryParameter("outerW");
                String outerH = intent.getData().getQueryParameter("outerH");
                String innerW = intent.getData().getQueryParameter("innerW");
                String innerH = intent.getData().getQueryParameter("innerH");
                String bleed = intent.getData().getQueryParameter("bleed");
                boolean spread = intent.getData().getBooleanQueryParameter("spread", false);
                String spineW = "";

                result.setOutSideWidth(new Integer(outerW));
                result.setOutSideHeight(new Integer(outerH));
                result.setInSideWidth(new Integer(innerW));
                result.setInSideHeight(new Integer(innerH));
                result.setBleed(new Integer(bleed));
                result.setSpread(spread);
                result.setTombo(true);
                if (spread) {
                    spineW = intent.getData().getQueryParameter("spineW");
                    result.setBookCoverWidth(new Integer(spineW));
                } else {
                    result.setBookCoverWidth(0);
                }

                // Every guide dimension has the same 20000 upper limit as the canvas.
                if (result.getOutSideWidth() > 20000 || result.getOutSideHeight() > 20000 ||
                        result.getInSideWidth() > 20000 || result.getInSideHeight() > 20000 ||
                        result.getBleed() > 20000 || result.getBookCoverWidth() > 20000) {
                    mTextMessage.setText(R.string.message_publish_error);
                    mProgressLoading.setVisibility(View.INVISIBLE);
                    return null;
                }
            }
		} catch (Exception e) {
			// Any parse failure, from number format to color, is turned into the error message and
			// a null result.
			e.printStackTrace();
            mTextMessage.setText(R.string.message_publish_error);
            mProgressLoading.setVisibility(View.INVISIBLE);
			return null;
		}

		return result;
	}

    /**
     * ブラシを追加してブラシファイルに保存する
     */
    public void addBrush(Brush brush) {

        // ブラシリストを読み込み、
        List<Brush> list = BrushUtils.loadBrushList(getApplicationContext(),
                "brush_list");

        // ブラシを追加して、
        list.add(brush);

        // ブラシファイルに追加したブラシを保存
        BrushUtils.saveBrushList(getApplicationContext(),
                "brush_list", list);

        // By now the brush has been appended to the list stored under "brush_list" and saved. The
        // spinner is hidden, the close button is shown again, and the item line reads the brush
        // label, a colon and the brush name.
        mTextMessage.setText(getString(R.string.message_download_finished));
        mProgressLoading.setVisibility(View.INVISIBLE);
        mButtonClose.setVisibility(View.VISIBLE);

        mTextDownloadItem.setText(getString(R.string.brush) + ":" + brush.mName);
        mTextDownloadItem.setVisibility(View.VISIBLE);
    }
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// && binds tighter than ||, so code 400 always finishes. Code 256, from the welcome
		// screen, finishes only if the user is still not logged in. Otherwise onStart, which runs
		// as this screen restarts, handles the URI.
		if (requestCode == 400 || 
				requestCode == 256 && !ApiRequests.isLoggedIn(this)) {
			finish();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_url_scheme);
		// Binding must come before showProcessing and setupCloseButton, which use the bound views.
		unbinder = ButterKnife.bind(this);

		showProcessing();
		setupCloseButton();

        // Back opens the confirmation dialog instead of leaving immediately.
        getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                showFinishDialog();
            }
        });

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Running requests are cancelled with interruption before the views are unbound.
		if (brushTask != null) {
			brushTask.cancel(true);
		}
		if (downloadTask != null) {
			downloadTask.cancel(true);
		}
		unbinder.unbind();
	}

	@Override
	public void onDetachedFromWindow() {
		super.onDetachedFromWindow();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Must pair with the registration in onResume. Broadcasts sent while paused are not
		// received, so their result is not shown.
		unregisterReceiver(downloadReceiver);
	}

	@Override
	protected void onResume() {
		super.onResume();
		IntentFilter filter = new IntentFilter("com.brivoro.name.android.brivoro.paint.tablet.material_download");
		// RECEIVER_NOT_EXPORTED limits delivery to broadcasts from this app.
		ContextCompat.registerReceiver(this, downloadReceiver, filter, ContextCompat.RECEIVER_NOT_EXPORTED);
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Checked on every start. While logged out, the welcome screen opens with code 256 and the
		// handled flag stays false, so the URI is handled on a later start after login.
		if (!ApiRequests.isLoggedIn(this)) {
			Intent intent = new Intent(this,WelcomeActivity.class);
			startActivityForResult(intent, 256);
		} else if (!mUrlSchemeHandled) {
			mUrlSchemeHandled = true;
			// The full URI string is routed, and the intent is passed along so query parameters
			// can be read for new canvases.
			handleUrlScheme(getIntent().getData().toString(), getIntent());
		}
	}

	/**
	 * Shows the service's result message as sent and stops the spinner. The item name is shown
	 * only when the name extra is non-empty.
	 */
	private BroadcastReceiver downloadReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			String message = intent.getStringExtra("material_result_message");
			mTextMessage.setText(message);
			mProgressLoading.setVisibility(View.INVISIBLE);
			String name = intent.getStringExtra("material_result_name");
			if (!StringUtils.isEmpty(name)) {
				mTextDownloadItem.setVisibility(View.VISIBLE);
				mTextDownloadItem.setText(name);
			}
		}
	};
}
