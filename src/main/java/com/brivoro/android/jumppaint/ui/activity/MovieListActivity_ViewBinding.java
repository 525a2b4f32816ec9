/*
 * Connects MovieListActivity's toolbar and list view fields to the views with ids toolbar and
 * listViewMovie, and unbind clears them again. unbind drops its target reference on the first
 * call, so calling it twice throws IllegalStateException.
 */
package com.brivoro.android.jumppaint.ui.activity;

import android.view.View;
import android.widget.ListView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brivoro.android.jumppaint.R;

public class MovieListActivity_ViewBinding implements Unbinder {
  private MovieListActivity target;

  public MovieListActivity_ViewBinding(MovieListActivity target, View source) {
    this.target = target;

    // The quoted field name is what the lookup's failure message reports if the id is absent or
    // the view has another type.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mListViewMovie = Utils.findRequiredViewAsType(source, R.id.listViewMovie, "field 'mListViewMovie'", ListView.class);
  }

  @Override
  public void unbind() {
    MovieListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mListViewMovie = null;
  }
}
