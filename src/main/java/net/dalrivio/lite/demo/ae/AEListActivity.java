/*
 * Shows categories fetched from the configured type URL as swipeable tabs, with a search panel
 * laid over them. onCreate finishes at once when there is no network. Otherwise it requests a
 * permission if one is needed and runs init only once that is granted. init shows a loading
 * dialog, reads the SDK UI configuration and either fetches the category list, whose success
 * builds one AEPageFragment tab per entry, or goes straight to search only. A child screen's OK
 * result is passed back to this activity's caller, and back first closes an open search.
 */
package net.dalrivio.lite.demo.ae;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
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

public class AEListActivity extends BaseActivity {
    public String PREFIX;

    public TypeListLoader pageLoader;
    public TabLayout tabLayout;
    public ViewPager viewPager;
    public ViewGroup mainLayout;
    public ViewGroup searchLayout;
    public AESearchBar searchHelper;
    public String aeUrl;
    public UIConfiguration uiConfig;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        PREFIX = StringCipher.decode("", "");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.veliteuisdk_activity_ae_list_layout);
        if (CoreUtils.checkNetworkInfo(this) == 0) {
            //若设备当前无可用的网络，则在此处提示用户，并结束组件运行
            onToast(R.string.veliteuisdk_please_check_network);
            finish();
            return;
        }
        // Despite its name, this holds the device's API level. Below Q one permission is checked
        // and from Q on another. When both the device and the app target are at API 33 or above,
        // nothing is requested.
        int targetSdkVersion = Build.VERSION.SDK_INT;
        List<String> permissionsList = new ArrayList<>();
        if (targetSdkVersion < Build.VERSION_CODES.Q) {
            if (checkSelfPermission(StringCipher.decode("", "")) != PackageManager.PERMISSION_GRANTED) {
                permissionsList.add(StringCipher.decode("", ""));
            }
        } else {
            if (targetSdkVersion >= 33 && CoreUtils.getAppTargetApi() >= 33) {
                //无升级要求
            } else if (checkSelfPermission(StringCipher.decode("", "")) != PackageManager.PERMISSION_GRANTED) {
                permissionsList.add(StringCipher.decode("", ""));
            }
        }
        // Request code 1 is matched in onRequestPermissionsResult, which calls init once every
        // permission is granted.
        if (!permissionsList.isEmpty()) {
            //申请权限
            requestPermissions(permissionsList.toArray(new String[permissionsList.size()]), 1);
        } else {
            init();
        }
    }

    /**
     * This must run after setContentView, because initView and initSearchView look up views in
     * that layout.
     */
    public final void init() {
        initView();
        //等待loading
        DialogUtils.showLoading(this, R.string.veliteuisdk_isloading);
        uiConfig = BaseSdkEntry.getSdkService().getUIConfig();
        aeUrl = uiConfig.mAEUrl;
        // The type list is fetched unless only the AE URL is set. An empty type URL with a
        // non-empty AE URL skips loading and leaves search only. When both are empty, load is
        // still called with that empty type URL.
        if (!TextUtils.isEmpty(uiConfig.mResTypeUrl)
                || (TextUtils.isEmpty(uiConfig.mResTypeUrl) && TextUtils.isEmpty(uiConfig.mAEUrl))) {
            String url = uiConfig.mResTypeUrl;
            // The loader is kept in a field so onDestroy can cancel a request that is still
            // running when the screen closes.
            pageLoader = new TypeListLoader(new Listener<TypeBean>() {

                @Override
                public void onSuccess(List<TypeBean> list) {
                    setupTabs(list, aeUrl);
                }

                // A failed fetch leaves no tabs to show, so the screen closes after the toast.
                @Override
                public void onFailed() {
                    DialogUtils.dismissLoading();
                    onToast(R.string.load_http_failed);
                    finish();
                }
            });
            pageLoader.load(url, StringCipher.decode("", ""));
        } else {
            //无分类地址时只有搜索，关闭loading
            DialogUtils.dismissLoading();
        }
        initSearchView();
    }

    public final void initSearchView() {
        $(R.id.btnClose).setOnClickListener(v -> onBackPressed());
        mainLayout = (ViewGroup) $(R.id.mainDataLayout);
        searchLayout = (ViewGroup) $(R.id.searchDataLayout);

        // The search bar works with the AE URL and places its results in searchDataLayout. The
        // trailing flag here is false, whereas AESameListActivity passes true.
        searchHelper = new AESearchBar(this, aeUrl, null, new AESearchBar.SearchHost() {
            @Override
            public void onSearch() {
                // Once the first check hides mainLayout, the second check is always true, so every
                // search ends with the search panel shown in place of the tabs.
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
        }, false);
    }

    /**
     * Titles and fragments share an index, so tab i shows typeBeans.get(i). An empty list yields
     * an adapter with no pages but still dismisses the loading dialog.
     */
    public final void setupTabs(List<TypeBean> typeBeans, String wbPreviewUrl) {
        int typeSize = typeBeans.size();
        String[] titleArray = new String[typeSize];
        ArrayList<Fragment> fragmentList = new ArrayList<>();
        for (int i = 0; i < typeSize; i++) {
            titleArray[i] = typeBeans.get(i).getName();
            // Pages here are created with the flag false and the AE URL. AESameListActivity passes
            // true and its filter URL instead.
            Fragment fragment = AEPageFragment.newInstanceWithType(false, typeBeans.get(i), wbPreviewUrl);
            fragmentList.add(fragment);
        }
        MyPagerAdapter myAdapter = new MyPagerAdapter(getSupportFragmentManager(), titleArray, fragmentList);
        tabLayout.setTabsFromPagerAdapter(myAdapter);
        tabLayout.setTabMode(
                TabLayout.MODE_SCROLLABLE);
        // The page listener moves the tab indicator on swipes, and the tab listener moves the
        // pager on taps, so the two stay in step.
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

    public final void initView() {
        tabLayout = (TabLayout) $(R.id.tabLayout);
        viewPager = (ViewPager) $(R.id.viewPager);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result is forwarded. The child's single string extra is copied into a fresh
        // intent that is returned to this activity's caller before it closes.
        if (resultCode == RESULT_OK) {
            String extra = data.getStringExtra(StringCipher.decode("", ""));
            Intent intent = new Intent();
            intent.putExtra(StringCipher.decode("", ""), extra);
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

    @Override
    public void onDestroy() {
        if (null != pageLoader) {
            pageLoader.cancel();
        }
        super.onDestroy();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 1:
                // An empty result array returns without calling init or finish, leaving the layout
                // on screen with no content.
                if (grantResults.length == 0) break;
                // A single denied permission is enough to end the screen with an error toast.
                for (int i = 0; i < permissions.length; i++) {
                    if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                        onToast(R.string.veliteuisdk_permission_external_storage_error);
                        finish();
                        return;
                    }
                }
                init();
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }
}
