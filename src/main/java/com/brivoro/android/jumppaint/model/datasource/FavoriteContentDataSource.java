/*
 * Gives the shared ContentDataSource the favorites API path. A single instance is created eagerly,
 * and every getInstance call returns it.
 */
package com.brivoro.android.jumppaint.model.datasource;

/**
 * ログイン中のユーザーがお気に入りに追加した作品の一覧
 */
public class FavoriteContentDataSource extends ContentDataSource {

    private static final FavoriteContentDataSource instance = new FavoriteContentDataSource();

    public static ContentDataSource getInstance() {
        return instance;
    }

    @Override
    protected String listPath() {
        return "/pub-api/v1/favorites/";
    }
}
