/*
 * Variant of the category-tab screen that builds its pages with the flag set to true and uses the
 * configured filter URL for both the pages and the search bar. onCreate finishes when there is no
 * network. Otherwise it binds the tab views and calls loadTypes, which shows the loading dialog,
 * fetches the type list and wires up search. Unlike AEListActivity it requests no permissions and
 * always fetches, whatever the URLs hold. A child's OK result is relayed to the caller with two
 * string extras and one int extra.
 */
package net.dalrivio.lite.demo.ae;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.alvaza.base.lib.utils.CoreUtils;

import app.watermark.Listener;
import app.watermark.TypeListLoader;

import java.util.ArrayList;
import java.util.List;

import net.dalrivio.api.BaseSdkEntry;
import net.dalrivio.api.manager.UIConfiguration;
import net.dalrivio.lite.R;
import net.dalrivio.lite.fragment.AEPageFragment;
import net.dalrivio.publik.BaseActivity;
import net.dalrivio.publik.adapter.MyPagerAdapter;
import net.dalrivio.publik.model.bean.TypeBean;

import cipher.StringCipher;
import app.media5.DialogUtils;

public class AESameListActivity extends BaseActivity {
    public String PREFIX;

    public String filterUrl;
    public String resTypeUrl;

    public TabLayout tabLayout;
    public ViewPager viewPager;
    public ViewGroup mainLayout;
    public ViewGroup searchLayout;
    public AESearchBar searchHelper;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PREFIX = StringCipher.decode("", "");
        setContentView(R.layout.veliteuisdk_activity_ae_list_layout);
        if (CoreUtils.checkNetworkInfo(this) == 0) {
            //若设备当前无可用的网络，则在此处提示用户，并结束组件运行
            onToast(R.string.veliteuisdk_please_check_network);
            finish();
            return;
        }
        initView();
        loadTypes();
    }

    public void loadTypes() {
        // Both URLs are copied into fields so the listener callbacks and initSearchView, which run
        // later, read the same values.
        UIConfiguration uiConfig = BaseSdkEntry.getSdkService().getUIConfig();
        resTypeUrl = uiConfig.mResTypeUrl;
        filterUrl = uiConfig.filterUrl;
        //等待loading
        DialogUtils.showLoading(this, R.string.veliteuisdk_isloading);
        // The loader is local, and the request runs with the type URL as configured, without the
        // emptiness checks that AEListActivity makes.
        TypeListLoader pageLoader = new TypeListLoader(new Listener<TypeBean>() {
            // A failed fetch shows a toast and closes the screen, since there are no tabs to
            // display.
            @Override
            public void onFailed() {
                DialogUtils.dismissLoading();
                onToast(R.string.load_http_failed);
                finish();
            }

            @Override
            public void onSuccess(List<TypeBean> list) {
                // setupTabs runs only for a non-null, non-empty list. Otherwise no tabs are built.
                if (list != null && list.size() > 0) {
                    setupTabs(list, filterUrl);
                }
            }
        });
        pageLoader.load(resTypeUrl, StringCipher.decode("", ""));
        // Search is wired as soon as the request starts, not when it succeeds, so it can be used
        // while the types are still loading.
        initSearchView();
    }

    /**
     * Each TypeBean yields one tab title and one page at the same index, and every page receives
     * the filter URL.
     */
    public final void setupTabs(List<TypeBean> typeBeans, String filter) {
        int typeSize = typeBeans.size();
        String[] titleArray = new String[typeSize];
        ArrayList<Fragment> fragmentList = new ArrayList<>();
        for (int i = 0; i < typeSize; i++) {
            titleArray[i] = typeBeans.get(i).getName();
            Fragment fragment = AEPageFragment.newInstanceWithType(true, typeBeans.get(i), filter);
            fragmentList.add(fragment);
        }
        MyPagerAdapter myAdapter = new MyPagerAdapter(getSupportFragmentManager(), titleArray, fragmentList);
        tabLayout.setTabsFromPagerAdapter(myAdapter);
        tabLayout.setTabMode(
                TabLayout.MODE_SCROLLABLE);
        // Swipes move the tab indicator and tab taps move the pager, keeping the two in step.
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                viewPager.setCurrentItem(tab.getPosition(), true);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        viewPager.setAdapter(myAdapter);
        //关闭loading
        DialogUtils.dismissLoading();
    }

    public final void initSearchView() {
        $(R.id.btnClose).setOnClickListener(v -> onBackPressed());
        mainLayout = (ViewGroup) $(R.id.mainDataLayout);
        searchLayout = (ViewGroup) $(R.id.searchDataLayout);

        // The search bar is given the filter URL and the flag true, and it fills searchDataLayout
        // with its results.
        searchHelper = new AESearchBar(this, filterUrl, null, new AESearchBar.SearchHost() {
            @Override
            public void onSearch() {
                // After mainLayout is hidden, the second check always holds, so a search always
                // ends with the search panel shown.
                if (mainLayout.getVisibility() == View.VISIBLE) {
                    mainLayout.setVisibility(View.GONE);
                }
                if (mainLayout.getVisibility() != View.VISIBLE) {
                    searchLayout.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public int getContainerViewId() {
                return R.id.searchDataLayout;
            }
        }, true);
    }

    public final void initView() {
        tabLayout = (TabLayout) $(R.id.tabLayout);
        viewPager = (ViewPager) $(R.id.viewPager);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // On an OK result, two string extras and one int extra from the child are copied into a
        // new intent returned to the caller before finishing. The int defaults to -1 when the
        // child did not set it.
        if (resultCode == RESULT_OK) {
            String firstExtra = data.getStringExtra(StringCipher.decode("", ""));
            String secondExtra = data.getStringExtra(StringCipher.decode("", ""));
            Intent intent = new Intent();
                intent.putExtra(StringCipher.decode("", ""), secondExtra);
                intent.putExtra(StringCipher.decode("", ""), firstExtra);
                intent.putExtra(StringCipher.decode("", ""), data.getIntExtra(StringCipher.decode("", ""), -1));
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        // While search is open, back clears the query and restores the tabs instead of leaving the
        // screen.
        if (searchLayout.getVisibility() == View.VISIBLE) {
            searchHelper.clearSearch();
            searchLayout.setVisibility(View.GONE);
            mainLayout.setVisibility(View.VISIBLE);
            return;
        }
        super.onBackPressed();
    }
}
