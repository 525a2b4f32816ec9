/*
 * The single shared ContentDataSource whose list comes from the public illustrations path; it
 * inherits all loading and paging.
 */
package com.brivoro.android.jumppaint.model.datasource;

/**
 * 公開されている作品の一覧
 */
public class BrivoroContentDataSource extends ContentDataSource {

    private static final BrivoroContentDataSource instance = new BrivoroContentDataSource();

    public static ContentDataSource getInstance() {
        return instance;
    }

    @Override
    protected String listPath() {
        return "/pub-api/v1/illustrations/";
    }
}
