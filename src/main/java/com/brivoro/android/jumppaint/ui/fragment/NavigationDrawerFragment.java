/*
 * Builds the side navigation drawer: a list of icon-and-title rows, a version label and a logo,
 * with taps forwarded to the hosting activity. The activity is stored as the callback target in
 * onAttach and released in onDetach, and each listener checks it for null before calling.
 * onCreateView creates the adapter and then calls populateItems, which builds the row list from
 * login state, platform version and locale. populateItems can be called again later to refresh the
 * login/logout label, but only after onCreateView has created the adapter.
 */
package com.brivoro.android.jumppaint.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.util.LocaleUtils;

import com.brivoro.android.jumppaint.R;
import com.brivoro.android.jumppaint.api.ApiRequests;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * ナビゲーションのフラグメント
 */
public class NavigationDrawerFragment extends Fragment {

    /**
     * Hosting activity, set in onAttach and cleared in onDetach; while it is null, taps on the
     * logo or rows do nothing.
     */
    private NavigationDrawerCallbacks callbacks;

    private DrawerAdapter adapter;

    /**
     * Implemented by the hosting activity; onAttach rejects any activity that does not implement
     * it.
     */
    public interface NavigationDrawerCallbacks {
        void onItemSelected(int titleRes);
        void onItemLongClicked(int titleRes);
        void onLogoClicked();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // The cast fails for an activity that lacks the interface, and the exception is
            // rethrown with a message naming the required interface.
            callbacks = (NavigationDrawerCallbacks) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException("Activity must implement NavigationDrawerCallbacks.");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_navigation_drawer, container, false);

        // バージョン情報
        TextView textViewVersionNumber = (TextView) view.findViewById(R.id.textView_version_number);
        textViewVersionNumber.setText("Ver. 6.5");

        // Built with the application context rather than the activity; it starts empty and
        // populateItems fills it at the end of this method.
        adapter = new DrawerAdapter(getActivity().getApplicationContext());

        ImageView appLogo = (ImageView) view.findViewById(R.id.image_app_title);

        // Non-Japanese locales use the English logo
        Locale l = Locale.getDefault();
        // Only an exact match with ja_JP or plain ja keeps the layout's default logo. Any other
        // locale, including Japanese with another country such as ja_US, gets the English logo.
        if (!Locale.JAPAN.equals(l) && !Locale.JAPANESE.equals(l)) {
            appLogo.setImageResource(R.drawable.ic_jump_paint_logo_en);
        }

        appLogo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callbacks != null) {
                    callbacks.onLogoClicked();
                }
            }
        });


        ListView listView_drawer = (ListView) view.findViewById(R.id.listview_drawer);
        listView_drawer.setAdapter(adapter);
        listView_drawer.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (callbacks != null) {
                    DrawerItem item = (DrawerItem) adapter.getItem(position);
                    // The value handed to onItemSelected is the tapped row's icon resource id,
                    // e.g. ic_drawer_help_inverse for the help row, so the activity matches on
                    // icon ids.
                    callbacks.onItemSelected(item.getIconRes());
                }
            }
        });
        listView_drawer.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                if (callbacks != null) {
                    DrawerItem item = (DrawerItem) adapter.getItem(position);
                    callbacks.onItemLongClicked(item.getIconRes());
                    // Returning true marks the long press as handled; with no callback target,
                    // false is returned and the press goes to the list's default handling.
                    return true;
                }
                return false;
            }
        });

        // Runs after the adapter is created, because populateItems writes into it.
        populateItems();

        return view;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Dropping the reference stops the drawer from calling into an activity it is no longer
        // attached to.
        callbacks = null;
    }

    /**
     * Populates the navigation drawer items based on whether the user is logged in or not.
     */
    public void populateItems() {
        // Needs an attached activity. Only the label of the account row depends on login state;
        // its icon is the login icon either way.
        int textForLoginEntry = ApiRequests.isLoggedIn(getActivity().getApplicationContext())
                ? R.string.logout
                : R.string.login;
        List<DrawerItem> drawerItemList = new ArrayList<DrawerItem>();
        drawerItemList.add(new DrawerItem(R.drawable.ic_drawer_project_list_inverse, R.string.home));
        Locale locale = getResources().getConfiguration().locale;
        // The tutorial row appears only on API level 31 or later and when the resource
        // configuration's language is Japanese; a Japanese device on API 30, for example, gets no
        // tutorial row.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && locale.getLanguage().equals(Locale.JAPANESE.getLanguage())) {
            drawerItemList.add(new DrawerItem(R.drawable.ic_tutorial, R.string.tutorial));
        }
        // The feedback row is added only when LocaleUtils.isSupportedLanguage returns true.
        if (LocaleUtils.isSupportedLanguage()) {
            drawerItemList.add(new DrawerItem(R.drawable.ic_drawer_feedback_inverse, R.string.feedback));
        }
        drawerItemList.add(new DrawerItem(R.drawable.ic_drawer_rate_app_inverse, R.string.evaluation));
        drawerItemList.add(new DrawerItem(R.drawable.ic_drawer_document_inverse, R.string.about_this_app));
        drawerItemList.add(new DrawerItem(R.drawable.ic_drawer_help_inverse, R.string.help));
        drawerItemList.add(new DrawerItem(R.drawable.ic_play_inverse, R.string.making_movie));
        drawerItemList.add(new DrawerItem(R.drawable.ic_drawer_login_inverse, textForLoginEntry));
        drawerItemList.add(new DrawerItem(R.drawable.ic_settings_inverse, R.string.initialize));
        // clear followed by addAll replaces the whole list, so repeated calls do not duplicate
        // rows; notifyDataSetChanged makes the ListView redraw with the new rows.
        adapter.clear();
        adapter.addAll(drawerItemList);
        adapter.notifyDataSetChanged();
    }

    /**
     * Raw ArrayAdapter holding DrawerItem objects; getItem returns Object, so each use casts back
     * to DrawerItem.
     */
    private static class DrawerAdapter extends ArrayAdapter {


        public DrawerAdapter(Context context) {
            super(context, R.layout.list_item_drawer, new ArrayList<DrawerItem>());
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Reuses a recycled row when the ListView offers one and inflates list_item_drawer
            // only when none is given. The icon and title are rebound either way, so a recycled
            // row never keeps the previous row's content.
            if (convertView == null) {
                convertView = View.inflate(getContext(), R.layout.list_item_drawer, null);
            }

            DrawerItem item = (DrawerItem) getItem(position);

            ImageView imageDrawerIcon = (ImageView) convertView.findViewById(R.id.image_drawer_icon);
            imageDrawerIcon.setImageResource(item.getIconRes());

            TextView textDrawerTitle = (TextView) convertView.findViewById(R.id.text_drawer_title);
            textDrawerTitle.setText(item.getTitleRes());

            return convertView;
        }
    }

    /**
     * Immutable pair of a drawable resource id and a string resource id for one drawer row.
     */
    private static class DrawerItem {
        private int iconRes;
        private int titleRes;

        private DrawerItem(int iconRes, int titleRes) {
            this.iconRes = iconRes;
            this.titleRes = titleRes;
        }

        public int getIconRes() {
            return iconRes;
        }

        public int getTitleRes() {
            return titleRes;
        }
    }

}
