/*
 * Sets up the home screen: a tab bar over a pager of five web pages, all routes of one single-page
 * web app under a base address picked by build type. initViews must run before any tab callback,
 * because onStateClick and the adapter both index into the fragments list it builds. A tab click
 * arrives through HomeTabView's listener, moves the pager to the page at the same position, and
 * asks that page's fragment to resend its onShow event. The adapter keeps the list pointing at the
 * fragment instances the pager actually shows.
 */
package com.lanvitor.apps.motorshow.main.home;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.util.ArrayMap;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;

import com.lanvitor.apps.motorshow.BuildConfig;
import com.lanvitor.apps.motorshow.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * activity of home
 */

public class HomeActivity extends AppCompatActivity implements View.OnClickListener,
		HomeTabView.OnClickStateListener {

    /**
     * Found in initViews after setContentView; its callbacks come back to onStateClick.
     */
    private HomeTabView tabView;
    private ViewPager viewPager;

    /**
     * Position in this list is the pager position and the ordinal of the matching
     * HomeTabView.State, from TAB_HOME at 0 to TAB_USER at 4.
     */
    private List<HomeWebViewFragment> fragments;

    /**
     * Keyed by build type. Only this build's entry is read, in initViews.
     */
    private final Map<String, String> baseUrls = new ArrayMap<String, String>() {{
        put("debug", "https://static.example");
        put("preview", "https://static.example");
        put("release", "https://assets.example");
    }};

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        initViews();
    }

    @Override
    public void onClick(View v) {

    }

    private void initViews() {
        tabView = findViewById(R.id.tab_home);
        viewPager = findViewById(R.id.view_pager);
        // The listener is attached only on the next line, so this first selection marks the icon
        // without reaching onStateClick, which would otherwise read fragments before the list
        // exists.
        tabView.setState(HomeTabView.State.TAB_LOCATION);
        tabView.setOnClickStateListener(this);

        // page urls
        String url = baseUrls.get(BuildConfig.BUILD_TYPE);
        // Every page is the same index.html with a different hash route. For example, homeUrl is
        // the base plus
        // "/projects/super-motor-show/super-motor-show-app/index.html#/pages/index/index". If the
        // build type has no key in baseUrls, url is null and each address begins with the text
        // "null".
        String homeUrl = url + "/projects/super-motor-show/super-motor-show-app/index.html#/pages/"
                + "index"+"/index";
        String motorShowUrl = url + "/projects/super-motor-show/super-motor-show-app/index.html#/"
                + "pages/motor-show/index";
        String localPlaceUrl = url + "/projects/super-motor-show/super-motor-show-app/index.html"
                + "#/pages/local-place/index";
        String firstShowUrl = url + "/projects/super-motor-show/super-motor-show-app/index.html#"
                + "/pages/first-show/index";
        String myUrl = url + "/projects/super-motor-show/super-motor-show-app/index.html#/pages/"
                + "my/index";

        fragments = new ArrayList<>();
        fragments.add(HomeWebViewFragment.newInstance(homeUrl));
        fragments.add(HomeWebViewFragment.newInstance(motorShowUrl));
        fragments.add(HomeWebViewFragment.newInstance(localPlaceUrl));
        fragments.add(HomeWebViewFragment.newInstance(firstShowUrl));
        fragments.add(HomeWebViewFragment.newInstance(myUrl));
        viewPager.setAdapter(new HomeActivity.HomePagerAdapter(getSupportFragmentManager()));
        // Position 2 matches TAB_LOCATION, the state selected above, so the tab bar and the
        // visible page agree at start.
        viewPager.setCurrentItem(2);
        // With five pages and a limit of 4, every page stays within range of any current page, so
        // none of the web views is torn down when switching tabs.
        viewPager.setOffscreenPageLimit(4);
    }

    @Override
    public void onStateClick(HomeTabView.State state) {
        // Each tab shows the page at its enum position. sendOnShow does nothing until that page's
        // first load has finished.
        switch (state) {
            case TAB_HOME:
                viewPager.setCurrentItem(0);
                fragments.get(0).sendOnShow();
                break;
            case TAB_CAR:
                viewPager.setCurrentItem(1);
                fragments.get(1).sendOnShow();
                break;
            case TAB_LOCATION:
                viewPager.setCurrentItem(2);
                fragments.get(2).sendOnShow();
                break;
            case TAB_MASK:
                viewPager.setCurrentItem(3);
                fragments.get(3).sendOnShow();
                break;
            case TAB_USER:
                viewPager.setCurrentItem(4);
                fragments.get(4).sendOnShow();
                break;
        }
    }

    /**
     * Serves pages from the activity's fragments list, so getCount and getItem follow that list's
     * size and order.
     */
    class HomePagerAdapter extends FragmentPagerAdapter {

        private HomePagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Only called when the FragmentManager holds no fragment for this position yet.
            return fragments.get(position);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // After a recreation the pager shows the restored fragments, so the list keeps those.
            HomeWebViewFragment fragment = (HomeWebViewFragment) super.instantiateItem(container, position);
            fragments.set(position, fragment);
            return fragment;
        }

        @Override
        public int getCount() {
            return fragments.size();
        }
    }
}
