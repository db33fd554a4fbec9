/*
 * Lets the caller pick a music or sound track and hands it back through setResult. The static
 * start helpers put a mode number and options in the launch intent, and onCreate reads them. In
 * mode 1, onCreate first checks read permissions, then setupViews builds the pager. In modes 2 to
 * 4, setupMenu asks MusicLoader for lists, and the loader callback stores them and posts
 * MSG_LOAD_DONE so the handler builds one radio button per list (id is the hash of its menu text)
 * and then the pager. Menu checks and page swipes keep each other in step, while local broadcasts,
 * registered only between onResume and onPause, update the title, right button, menu visibility
 * and selected music.
 */
package net.dalrivio.publik;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.viewpager.widget.ViewPager;

import com.alvaza.base.lib.ui.ExtButton;
import com.alvaza.base.lib.utils.CoreUtils;
import com.alvaza.base.lib.utils.LogUtil;
import com.alvaza.models.MediaObject;
import com.alvaza.models.Scene;

import app.watermark.MusicLoader;

import java.util.ArrayList;
import java.util.List;

import net.dalrivio.publik.fragment.CloudSoundFragment;
import net.dalrivio.publik.fragment.LocalFragment;
import net.dalrivio.publik.fragment.LocalMusicFragment;
import net.dalrivio.publik.model.AudioMusicInfo;
import net.dalrivio.publik.model.CloudAuthorizationInfo;
import net.dalrivio.publik.model.IMusicApi;
import net.dalrivio.publik.model.WebMusicInfo;
import net.dalrivio.publik.ui.ExtViewPager;

import app.media5.MediaUtils;
import app.media5.DialogUtils;

import stringresolver.StringDecoder;

/**
 * 统一多个音乐界面的活动
 */
public class MoreMusicActivity extends BaseActivity {
    /**
     * 启动模式
     */
    public static final String EXTRA_MODE = StringDecoder.decode("", "");
    /**
     * 云音乐授权信息
     */
    public static final String EXTRA_AUTH_INFO = StringDecoder.decode("", "");
    /**
     * 是否加载网络音乐
     */
    public static final String EXTRA_ONLINE = StringDecoder.decode("", "");
    /**
     * 搜索关键字
     */
    public static final String EXTRA_KEYWORD = StringDecoder.decode("", "");
    /**
     * 音效路径
     */
    public static final String EXTRA_SOUND_PATH = StringDecoder.decode("", "");
    /**
     * 隐藏标题
     */
    public static final String EXTRA_HIDE_TITLE = StringDecoder.decode("", "");
    /**
     * 返回的音乐信息
     */
    public static final String EXTRA_RESULT_MUSIC = StringDecoder.decode("", "");
    /**
     * 返回的音乐文件地址
     */
    public static final String EXTRA_RESULT_PATH = StringDecoder.decode("", "");
    /**
     * 选择音乐
     */
    public static final String ACTION_SELECT_MUSIC = StringDecoder.decode("", "");
    public static final String EXTRA_POSITION = StringDecoder.decode("", "");
    /**
     * 菜单是否显示
     */
    public static final String ACTION_MENU_VISIBLE = StringDecoder.decode("", "");
    public static final String EXTRA_RIGHT_TEXT = StringDecoder.decode("", "");
    /**
     * 设置右边按钮
     */
    public static final String ACTION_RIGHT_BUTTON = StringDecoder.decode("", "");
    /**
     * 设置标题内容
     */
    public static final String ACTION_TITLE = StringDecoder.decode("", "");
    /**
     * 确认音乐选择并返回
     */
    public static final String ACTION_CONFIRM_MUSIC = StringDecoder.decode("", "");
    /**
     * 传给本地列表的类型
     */
    public static int localType = 0;
    /**
     * Registered with LocalBroadcastManager in onResume, unregistered in onPause and set to null
     * in onDestroy.
     */
    public MusicReceiver receiver;
    /**
     * Built in onCreate with the five ACTION_ constants. Broadcasts with any other action never
     * reach the receiver.
     */
    public IntentFilter receiverFilter;
    /**
     * Its current item is kept in step with the checked button in menuGroup, by page listeners one
     * way and by menu listeners the other way.
     */
    public ExtViewPager viewPager;
    /**
     * Created on the first initViewPager call and reused after that. Its constructor reads
     * musicList, so it must not be built before the loader has filled the list.
     */
    public MusicPagerAdapter pagerAdapter;
    /**
     * 菜单单选组
     */
    public RadioGroup menuGroup;
    /**
     * Scrolled by MenuCheckListener so that a checked button beyond the first few stays visible.
     */
    public HorizontalScrollView menuScroll;
    /**
     * Hidden until a broadcast supplies its text. A click calls returnResult.
     */
    public ExtButton rightButton;
    /**
     * Shows the cancel icon. A click goes through onBackPressed, so the caller gets
     * RESULT_CANCELED.
     */
    public ExtButton leftButton;
    public TextView titleView;
    /**
     * 当前选择的页项
     */
    public int currentIndex = 1;
    /**
     * 启动方式
     * 1=只显示本地音乐列表
     * 2=云音乐
     * 3=音效
     * 4=本地音乐和云音乐
     */
    public int musicMode = 0;
    /**
     * 隐藏标题栏
     */
    public boolean hideTitle = false;
    /**
     * 菜单按钮内边距
     */
    public int menuPadding = 5;

    /**
     * 选中的音乐
     */
    public AudioMusicInfo selectedMusic;

    /**
     * 日志标签
     */
    public String logTag = StringDecoder.decode("", "");
    public Resources resources;
    /**
     * Set by MusicPagerAdapter in every mode except 2. returnResult adds its result path when it
     * is non-null, and showTab pauses it.
     */
    public LocalFragment localFragment;
    /**
     * 本地菜单按钮的id（菜单文字的hashCode）
     */
    public int localMenuHash;
    /**
     * Replaced as a whole by the loader callbacks. Entry i belongs to menu button i and page i, or
     * to button and page i+1 in mode 4, where the local entry comes first.
     */
    public ArrayList<IMusicApi> musicList = new ArrayList<>();
    /**
     * Built in onCreate around loadCallback and released in onDestroy.
     */
    public MusicLoader musicLoader;
    /**
     * 是否加载网络音乐
     */
    public boolean isOnline;
    //搜索关键字
    public String keyword = null;
    //音效路径
    public String soundPath = null;
    //返回的文件名列表
    public ArrayList<String> soundNames = new ArrayList<>();

    //在线音乐信息获取回调
    public MusicLoader.LoadCallback loadCallback = new MusicLoader.LoadCallback() {
        @Override
        public void onSuccess(List list) {
            //不使用
        }

        @Override
        public void onFailed() {

        }

        // Sound results come as two parallel lists: name i belongs to API i. Both fields are set
        // before the message is posted, so the handler reads the new lists.
        @Override
        public void onSound(ArrayList<String> soundNames, ArrayList<IMusicApi> musicList) {
            MoreMusicActivity.this.soundNames = soundNames;
            MoreMusicActivity.this.musicList = musicList;
            handler.obtainMessage(MSG_LOAD_DONE).sendToTarget();
        }


        // Cloud results replace only musicList and leave soundNames as they were. The handler then
        // runs on the main looper, whatever thread the loader calls back on.
        @Override
        public void onRdCloudMusic(ArrayList<IMusicApi> musicList) {
            MoreMusicActivity.this.musicList = musicList;
            handler.obtainMessage(MSG_LOAD_DONE).sendToTarget();
        }
    };
    /**
     * The only message code the handler acts on.
     */
    public final int MSG_LOAD_DONE = 568;


    /**
     * Bound to the main looper, so the menu and pager are built on the UI thread.
     */
    public Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            // The message is dropped unless active is set, so a load that finishes while the
            // screen is inactive touches no views.
            if (msg.what == MSG_LOAD_DONE && active) {
                int musicCount = getMusicListSize();
                // An empty or missing list builds nothing: the loading dialog is closed and a load
                // failure toast is shown.
                if (musicCount > 0) {
                    RadioGroup.LayoutParams params;
                    int h = CoreUtils.dpToPixel(24);
                    //小于5个的时候自适应屏幕
                    if (musicCount <= 5) {
                        updateMenuLayout();
                        params = new RadioGroup.LayoutParams(0, h);
                        params.weight = 1f;
                    } else {
                        params = new RadioGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, h);
                    }
                    int margin = CoreUtils.dpToPixel(6);
                    params.leftMargin = margin;
                    params.rightMargin = margin;

                    // The same 6 dp is used for button padding in addMenuButton and in the scroll
                    // maths of MenuCheckListener, so it must be set before any button is added.
                    menuPadding = margin;
                    //如果是既有本地也有多个网络列表
                    if (musicMode == 4) {
                        //添加本地列表
                        addMenuButton(MoreMusicActivity.this.getString(R.string.local), params);
                    }

                    for (int i = 0; i < musicCount; i++) {
                        IMusicApi music = musicList.get(i);
                        addMenuButton(music.getMenu(), params);
                    }
                    // Runs only after every button exists, because initViewPager checks buttons by
                    // id.
                    initViewPager();
                    // The loading dialog closes only after every cloud fragment has reported
                    // loaded. Whichever comes last, this handler or a fragment listener, sees the
                    // count match the list size and hides it.
                    allLoaded = true;
                    if (loadedCount == musicList.size()) {
                        DialogUtils.hideLoading();
                    }


                } else {
                    DialogUtils.hideLoading();
                    onToast(getString(R.string.load_http_failed));
                }
            }
        }
    };
    /**
     * Raised by each CloudSoundFragment listener when that fragment reports it has loaded.
     */
    public int loadedCount = 0;
    /**
     * Set once the menu and pager are built, so fragment listeners can tell whether the full list
     * size is final.
     */
    public boolean allLoaded = false;
    public MenuCheckListener checkListener;
    /**
     * Passed to requestPermissions in onCreate and matched in onRequestPermissionsResult.
     */
    public final int requestCode = 1;

    /**
     * 启动本地音乐选择
     *
     * @param context     上下文对象，使用startActivityForResult
     * @param requestCode 需要返回处理的启动码
     */
    public static void startLocal(Context context, int requestCode) {
        // Mode 1 shows the local list only. The context is cast to Activity, so the caller must be
        // an Activity.
        Intent intent = new Intent(context, MoreMusicActivity.class);
        intent.putExtra(EXTRA_MODE, 1);
        ((Activity) context).startActivityForResult(intent, requestCode);
        ((Activity) context).overridePendingTransition(R.anim.push_bottom_in, R.anim.push_top_out);
    }

    /**
     * 启动本地音乐选择
     *
     * @param context   上下文对象，使用startActivityForResult
     * @param hideTitle 是否隐藏标题
     * @param music_req 需要返回处理的启动码
     */
    public static void startWithTitleOption(Context context, boolean hideTitle, int music_req) {
        // Same as startLocal, plus the flag that hides the title bar and lets the local fragment
        // use its new menu.
        Intent intent = new Intent(context, MoreMusicActivity.class);
        intent.putExtra(EXTRA_MODE, 1);
        intent.putExtra(EXTRA_HIDE_TITLE, hideTitle);
        ((Activity) context).startActivityForResult(intent, music_req);
        ((Activity) context).overridePendingTransition(R.anim.push_bottom_in, R.anim.push_top_out);
    }

    /**
     * 启动音效列表选择音频
     *
     * @param context     上下文对象，使用startActivityForResult
     * @param text        搜索关键字
     * @param soundPath   音效路径
     * @param requestCode 需要返回处理的启动码
     */
    public static void startSound(Context context, String text, String soundPath, int requestCode) {
        // Mode 3 always searches online by keyword and passes the sound path on to each sound
        // fragment.
        Intent intent = new Intent(context, MoreMusicActivity.class);
        intent.putExtra(EXTRA_MODE, 3);
        intent.putExtra(EXTRA_KEYWORD, text);
        intent.putExtra(EXTRA_ONLINE, true);
        intent.putExtra(EXTRA_SOUND_PATH, soundPath);
        ((Activity) context).startActivityForResult(intent, requestCode);
        ((Activity) context).overridePendingTransition(R.anim.push_bottom_in, R.anim.push_top_out);
    }


    /**
     * 使用云授权启动音乐搜索
     *
     * @param context        上下文对象，使用startActivityForResult
     * @param searchFlag     是否加载网络音乐
     * @param text           搜索关键字
     * @param path           音效路径
     * @param authorization  授权信息
     */
    public static void startCloud(Context context, boolean searchFlag, String text, String path, CloudAuthorizationInfo authorization) {
        // Mode 2 always uses request code 1000. The keyword is sent only when searchFlag is true,
        // so an online launch without it loads by sound path.
        Intent intent = new Intent(context, MoreMusicActivity.class);
        intent.putExtra(EXTRA_MODE, 2);
        intent.putExtra(EXTRA_ONLINE, searchFlag);
        intent.putExtra(EXTRA_AUTH_INFO, authorization);
        if (searchFlag) {
            intent.putExtra(EXTRA_KEYWORD, text);
        }
        intent.putExtra(EXTRA_SOUND_PATH, path);
        ((Activity) context).startActivityForResult(intent, 1000);
        ((Activity) context).overridePendingTransition(R.anim.push_bottom_in, R.anim.push_top_out);
    }

    /**
     * 使用云授权启动音乐搜索及本地音乐
     *
     * @param context        上下文对象，使用startActivityForResult
     * @param searchFlag     是否加载网络音乐
     * @param text           搜索关键字
     * @param path           音效路径
     * @param authorization  授权信息
     * @param requestCode 需要返回处理的启动码
     */
    public static void startCloudForResult(Context context, boolean searchFlag, String text, String path, CloudAuthorizationInfo authorization, int requestCode) {
        // Mode 4 shows one local page followed by the cloud pages, and takes the caller's request
        // code.
        Intent intent = new Intent(context, MoreMusicActivity.class);
        intent.putExtra(EXTRA_MODE, 4);
        intent.putExtra(EXTRA_ONLINE, searchFlag);
        intent.putExtra(EXTRA_AUTH_INFO, authorization);
        if (searchFlag) {
            intent.putExtra(EXTRA_KEYWORD, text);
        }
        intent.putExtra(EXTRA_SOUND_PATH, path);
        ((Activity) context).startActivityForResult(intent, requestCode);
        ((Activity) context).overridePendingTransition(R.anim.push_bottom_in, R.anim.push_top_out);
    }


    /**
     * The button id is text.hashCode(). The listeners and check calls find buttons by the same
     * hash, so two menus with identical text get the same id.
     */
    @SuppressLint("ResourceType")
    public final void addMenuButton(String text, RadioGroup.LayoutParams params) {
        RadioButton button;

        button = new RadioButton(this);
        button.setId(text.hashCode());
        button.setText(text);
        button.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
        // The transparent button drawable hides the radio circle, so only the background and text
        // selectors show which button is checked.
        button.setButtonDrawable(new ColorDrawable(Color.TRANSPARENT));
        button.setBackgroundResource(R.drawable.vepub_more_music_menu_bg);
        button.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        button.setTextColor(getResources().getColorStateList(R.drawable.vepub_rb_more_music_menu));
        button.setGravity(Gravity.CENTER);
        // Uses menuPadding, which the handler sets to 6 dp before it adds buttons.
        button.setPadding(menuPadding, 0, menuPadding, 0);

        menuGroup.addView(button, params);
    }

    /**
     * 初始化视图
     */
    public final void setupViews() {
        //动态添加菜单
        setupMenu();
        //初始化控件
        initView();
    }


    /**
     * 初始化菜单
     */
    public final void setupMenu() {
        // Modes 2 and 4 start an asynchronous load. The buttons and pager come later from the
        // handler when MSG_LOAD_DONE arrives.
        if (musicMode == 2 || musicMode == 4) {
            // Page 0 is the first page in these modes, whereas the fixed layout starts on page 1.
            currentIndex = 0;
            menuGroup.removeAllViews();
            DialogUtils.showLoading(this, R.string.isloading);
            // isOnline is true unless the launch intent says otherwise.
            if (isOnline) {
                //加载关键字音乐
                if (!TextUtils.isEmpty(keyword)) {
                    musicLoader.loadByKeyword(keyword, StringDecoder.decode("", ""));
                } else {
                    musicLoader.loadCloudBySound(soundPath);
                }

            } else {
                // Offline, the list is built from sounds under soundPath.
                musicLoader.loadLocalSound(soundPath);
            }
            // Attached now, so it fires when the handler checks the first button and moves the
            // pager to that page.
            checkListener = new MenuCheckListener();
            menuGroup.setOnCheckedChangeListener(checkListener);
        } else if (musicMode == 1) {
            //隐藏菜单
            menuGroup.setVisibility(View.GONE);

        } else if (musicMode == 3) {
            currentIndex = 0;
            menuGroup.removeAllViews();
            DialogUtils.showLoading(this, R.string.isloading);
            if (TextUtils.isEmpty(keyword)) {
                StringDecoder.decode("", "");
            }
            // Mode 3 always loads by keyword, whether or not the keyword is empty.
            musicLoader.loadByKeyword(keyword, StringDecoder.decode("", ""));
            checkListener = new MenuCheckListener();
            menuGroup.setOnCheckedChangeListener(checkListener);
        } else {
            // Any other mode uses the buttons already in the layout, which onMenuChecked maps to
            // fixed tab indexes.
            updateMenuLayout();
            menuGroup.setOnCheckedChangeListener((group, checkedId) -> onMenuChecked(group, checkedId));
        }
    }


    /**
     * 初始化页面描述
     */
    public final void initView() {
        // Modes 2 to 4 build the pager from the handler after loading. Other modes build it here.
        if (musicMode != 2 && musicMode != 3 && musicMode != 4) {
            if (currentIndex != 1) {
                initViewPager();
            } else {
                // currentIndex keeps its initial 1 in these modes, so setup is posted to the
                // pager's queue and runs after the current layout pass.
                viewPager.post(() -> initViewPager());
            }
        }
        if (hideTitle) {
            findViewById(R.id.titlebar_layout).setVisibility(View.GONE);
        }
    }

    /**
     * 设置页面内容适配器
     */
    public final void initViewPager() {
        // Later calls reuse the adapter, so its fragment list is fixed at the first call.
        if (pagerAdapter == null) {
            pagerAdapter = new MusicPagerAdapter(getSupportFragmentManager());
        }
        viewPager.setAdapter(pagerAdapter);

        // Mode 1 has a single local page and needs no menu sync.
        if (musicMode == 1) {
            return;
        } else if (musicMode == 2 || musicMode == 3) {
            int musicCount = getMusicListSize();
            if (musicCount > 0) {
                // A limit equal to the page count keeps every cloud page alive while it is off
                // screen.
                viewPager.setOffscreenPageLimit(musicCount);
                //非混合形式默认显示第一项
                menuGroup.check(musicList.get(0).getMenu().hashCode());
            }
            viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int arg0, float arg1, int arg2) {
                }

                @Override
                public void onPageSelected(int index) {
                    int musicCount = getMusicListSize();
                    if (musicCount > 0) {
                        // In modes 2 and 3, page i is musicList entry i.
                        IMusicApi music = musicList.get(index);
                        menuGroup.check(music.getMenu().hashCode());
                    }
                }

                @Override
                public void onPageScrollStateChanged(int arg0) {
                }
            });
            return;
        } else if (musicMode == 4) {
            int musicCount = getMusicListSize();
            //加一位本地，所以会比只是网络多一个
            viewPager.setOffscreenPageLimit(musicCount + 1);
            if (musicCount > 0) {
                menuGroup.check(musicList.get(0).getMenu().hashCode());
            } else {
                menuGroup.check(localMenuHash);
            }
            viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {
                    // Page 0 is the local list. Page p above 0 maps back to musicList entry p-1.
                    if (position == 0) {
                        int hashCode = localMenuHash;
                        menuGroup.check(hashCode);
                    } else {
                        IMusicApi music = musicList.get(position - 1);
                        int hashCode = music.getMenu().hashCode();
                        menuGroup.check(hashCode);
                    }
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });
        } else {
            // The fixed layout has three tabs, and all three are kept alive.
            int size = 3;
            viewPager.setOffscreenPageLimit(size);
            currentIndex = 1;
            viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int arg0, float arg1, int arg2) {
                }

                @Override
                public void onPageSelected(int index) {
                    if (index == 0) {
                        menuGroup.check(R.id.rbMidSide);
                    } else if (index == 1) {
                        menuGroup.check(R.id.rbLocalMusic);

                    } else if (index == 2) {
                        menuGroup.check(R.id.rbHistoryMusic);

                    }
                }

                @Override
                public void onPageScrollStateChanged(int arg0) {
                }
            });
            // Starts on the middle tab and checks the local button to match it.
            viewPager.setCurrentItem(currentIndex);
            menuGroup.check(R.id.rbLocalMusic);
        }


    }


    //返回的场景中取第一个媒体作为音乐
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Only request code 300 is handled: the first media of the returned Scene becomes the
        // selected music.
        if (requestCode == 300) {
            if (localFragment != null && intent != null) {
                Scene scene = intent.getParcelableExtra(StringDecoder.decode("", ""));
                if (scene != null) {
                    MediaObject mediaObject = scene.getAllMedia().get(0);
                    if (mediaObject != null) {
                        //赋值音乐地址
                        String mediaPath = mediaObject.getMediaPath();
                        //解析音乐名称
                        String musicName = mediaPath.substring(mediaPath.lastIndexOf(StringDecoder.decode("", "")) + 1);
                        // Trim start, trim end and full duration are each converted with
                        // MediaUtils.floatToMillis. The name is the path text after the last
                        // separator.
                        selectedMusic = new AudioMusicInfo(mediaPath, musicName, MediaUtils.floatToMillis(mediaObject.getTrimStart()), MediaUtils.floatToMillis(mediaObject.getTrimEnd()), MediaUtils.floatToMillis(mediaObject.getIntrinsicDuration()));
                        returnResult();
                    }
                }
            }
        }
    }


    @Override
    public void clickView(View view) {
        // The cancel button takes the same path as the back key.
        if (view.getId() == R.id.public_menu_cancel) {
            onBackPressed();
        }
    }

    @Override
    public void onBackPressed() {
        // The caller gets RESULT_CANCELED with no data.
        setResult(RESULT_CANCELED);
        finish();
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        resources = getResources();
        // Uses the same hash that addMenuButton gives the local button, so check(localMenuHash)
        // selects it.
        localMenuHash = getString(R.string.local).hashCode();
        Intent intent = getIntent();
        hideTitle = intent.getBooleanExtra(EXTRA_HIDE_TITLE, false);
        musicMode = intent.getIntExtra(EXTRA_MODE, 0);
        // Defaults to online when the extra is absent.
        isOnline = intent.getBooleanExtra(EXTRA_ONLINE, true);
        keyword = intent.getStringExtra(EXTRA_KEYWORD);
        soundPath = intent.getStringExtra(EXTRA_SOUND_PATH);
        if (TextUtils.isEmpty(soundPath)) {
            StringDecoder.decode("", "");
        }
        musicLoader = new MusicLoader(loadCallback);
        receiver = new MusicReceiver();
        receiverFilter = new IntentFilter();
        receiverFilter.addAction(ACTION_TITLE);
        receiverFilter.addAction(ACTION_RIGHT_BUTTON);
        receiverFilter.addAction(ACTION_SELECT_MUSIC);
        receiverFilter.addAction(ACTION_MENU_VISIBLE);
        receiverFilter.addAction(ACTION_CONFIRM_MUSIC);
        // The layout must be set before the view lookups that follow.
        setContentView(R.layout.vepub_activity_more_music);
        viewPager = (ExtViewPager) $(R.id.vpMusicMain);
        menuGroup = (RadioGroup) $(R.id.rgMusicGroup);
        menuScroll = (HorizontalScrollView) $(R.id.hsvMenu);
        rightButton = (ExtButton) $(R.id.btnRight);
        leftButton = (ExtButton) $(R.id.btnLeft);
        titleView = (TextView) $(R.id.tvTitle);
        titleView.setText(R.string.activity_label_select_music);
        // Mode 3 replaces the default title with the sound effect label.
        if (musicMode == 3) {
            titleView.setText(R.string.activity_label_effect_music);
        }
        // The right button starts hidden with no background until a broadcast sets its text.
        rightButton.setBackgroundResource(0);
        rightButton.setVisibility(View.GONE);
        leftButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.vepub_public_menu_cancel, 0, 0, 0);
        leftButton.setOnClickListener(v -> onBackPressed());
        rightButton.setOnClickListener(v -> returnResult());

        //只显示本地音乐时先申请读取权限
        if (musicMode == 1) {
            // The permissions to check depend on the platform level. Below 29, one permission is
            // checked. From TIRAMISU, when the app also targets it, two are checked. Otherwise one
            // is checked.
            int sdkVersion = Build.VERSION.SDK_INT;
            List<String> mList = new ArrayList<>();
            if (sdkVersion < 29) {
                int checkSelfPermission = checkSelfPermission(StringDecoder.decode("", ""));
                //是否给予了权限
                if (checkSelfPermission != PackageManager.PERMISSION_GRANTED) {
                    mList.add(StringDecoder.decode("", ""));
                }
            } else if (sdkVersion >= Build.VERSION_CODES.TIRAMISU && CoreUtils.getAppTargetApi() >= Build.VERSION_CODES.TIRAMISU) {

                int checkSelfPermission = checkSelfPermission(StringDecoder.decode("", ""));
                //是否给予了权限
                if (checkSelfPermission != PackageManager.PERMISSION_GRANTED) {
                    mList.add(StringDecoder.decode("", ""));
                }
                checkSelfPermission = checkSelfPermission(StringDecoder.decode("", ""));
                //是否给予了权限
                if (checkSelfPermission != PackageManager.PERMISSION_GRANTED) {
                    mList.add(StringDecoder.decode("", ""));
                }
            } else {
                int checkSelfPermission = checkSelfPermission(StringDecoder.decode("", ""));
                //是否给予了权限
                if (checkSelfPermission != PackageManager.PERMISSION_GRANTED) {
                    mList.add(StringDecoder.decode("", ""));
                }
            }
            // If anything is missing, the UI is built only later, from onRequestPermissionsResult.
            if (!mList.isEmpty()) {
                //申请权限
                requestPermissions(mList.toArray(new String[mList.size()]), requestCode);
            } else {
                //直接加载界面UI
                setupViews();
            }
        } else {
            setupViews();
        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only this activity's request code is handled here. A denied entry shows a toast and
        // finishes the activity before any UI is built.
        if (requestCode == this.requestCode) {
            for (int i = 0; i < permissions.length; i++) {
                if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                    onToast(R.string.permission_read_audios);
                    finish();
                    return;
                }
                //直接加载界面UI
                setupViews();
            }
        } else {
            // Other request codes are passed on to the base class.
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }

    }

    @Override
    public void onDestroy() {
        // Releases the loader, detaches the menu listener and empties the web lists of each music
        // API along with musicList itself.
        super.onDestroy();
        musicLoader.release();
        receiver = null;
        menuGroup.setOnCheckedChangeListener(null);
        checkListener = null;
        if (musicList != null) {
            for (int i = 0; i < musicList.size(); i++) {
                ArrayList<WebMusicInfo> webs = musicList.get(i).getWebs();
                if (webs != null) {
                    webs.clear();
                }
                musicList.remove(i);
            }
            musicList.clear();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Paired with the registration in onResume, so broadcasts are received only while the
        // screen is in the foreground.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(receiver);
    }

    @Override
    public void onResume() {
        // Registered before super.onResume.
        LocalBroadcastManager.getInstance(this).registerReceiver(receiver, receiverFilter);
        super.onResume();
    }

    /**
     * 是否显示菜单
     */
    public boolean menuVisible = true;

    /**
     * Each branch compares the action with a decoded constant, and the first match wins. The
     * branches set the title, show the right button, store the selected music, toggle the menu, or
     * store the music and return it. Any other action is only logged.
     */
    public class MusicReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals(StringDecoder.decode("", ""))) {
                String music_title = intent.getStringExtra(StringDecoder.decode("", ""));
                // The received title is shown only while page 1 is current. On other pages the
                // default label is restored.
                if (viewPager.getCurrentItem() == 1) {
                    titleView.setText(music_title);
                } else {
                    titleView.setText(R.string.activity_label_select_music);
                }
            } else if (action.equals(StringDecoder.decode("", ""))) {
                String rightText = intent.getStringExtra(StringDecoder.decode("", ""));
                rightButton.setVisibility(View.VISIBLE);
                rightButton.setText(rightText);
                // The button is enabled, in the theme color, only when its text equals the right
                // string. Any other text shows it disabled and faded.
                if (TextUtils.equals(rightText, getString(R.string.right))) {
                    rightButton.setTextColor(getResources().getColor(R.color.theme_color));
                    rightButton.setEnabled(true);
                } else {
                    rightButton.setTextColor(getResources().getColor(R.color.transparent_white));
                    rightButton.setEnabled(false);
                }
            } else if (action.equals(StringDecoder.decode("", ""))) {
                // Only stores the pick. The activity stays open until the right button or a
                // confirm broadcast calls returnResult.
                selectedMusic = intent.getParcelableExtra(StringDecoder.decode("", ""));
            } else if (action.equals(StringDecoder.decode("", ""))) {
                //返回是否显示菜单
                menuVisible = intent.getBooleanExtra(StringDecoder.decode("", ""), true);
                //菜单开关控制
                menuGroup.setVisibility(menuVisible ? View.VISIBLE : View.GONE);
            } else if (action.equals(StringDecoder.decode("", ""))) {
                // Stores the pick and returns it at once.
                selectedMusic = intent.getParcelableExtra(StringDecoder.decode("", ""));
                returnResult();
            } else {
                // Unmatched actions are only written to the log.
                LogUtil.i(logTag, StringDecoder.decode("", "") + intent.getAction());
            }
        }
    }

    /**
     * Turns a checked button id into a page index by comparing it with the hash of each musicList
     * menu. When nothing matches, the index stays 0.
     */
    public class MenuCheckListener implements RadioGroup.OnCheckedChangeListener{
        /**
         * Buttons with index 4 or lower need no scroll. Higher indexes scroll the menu by the
         * surplus.
         */
        public int visibleCount = 4;
        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            //当选择位置
            int index=0;
            int musicCount = getMusicListSize();
            if (musicCount > 0) {

                for (int i = 0; i < musicCount; i++) {
                    IMusicApi music = musicList.get(i);
                    int hash = music.getMenu().hashCode();
                    if(hash == checkedId){
                        index = i;
                        break;
                    }
                }
                //如果是合并模式
                if(musicMode == 4){
                    if(checkedId == localMenuHash){
                        index = 0;
                    }else {
                        index = index+1;
                    }
                }
                //判断当前index是否滑出可视范围
                if(index>visibleCount){
                    //需要滑动到的小标为index，可视下标为visibleCount
                    int move = index - visibleCount;
                   // For example, index 6 gives move 2. With a first button 100 px wide and
                   // padding 18 px, scrollX = (100 + 18*4) * 2 = 344 px.
                   menuScroll.setScrollX((menuGroup.getChildAt(0).getWidth()+menuPadding*visibleCount)*move);
                }else{
                    menuScroll.setScrollX(0);
                }
                // Even when nothing scrolls, the pager and fragment pause/resume follow the check.
                jumpToPage(index);
            }
        }
    }

    /**
     * 音频适配器
     */
    public class MusicPagerAdapter extends FragmentPagerAdapter {
        /**
         * Built once in the constructor. Page positions are indexes into this list.
         */
        public ArrayList<Fragment> fragments = new ArrayList<Fragment>();

        /**
         * Mode 2 creates no local fragment. The other modes set localFragment, then the list is
         * filled according to the mode.
         */
        public MusicPagerAdapter(FragmentManager fm) {
            super(fm);
            if (musicMode != 2) {
                //只显示本地
                if (musicMode == 1) {
                    // localType is static, so it is shared by every instance of this activity.
                    MoreMusicActivity.this.localFragment = new LocalFragment(localType);

                    if (hideTitle) {
                        MoreMusicActivity.this.localFragment.setNewMenu(true);
                    }
                } else if (musicMode == 4) {
                    MoreMusicActivity.this.localFragment = new LocalFragment();
                } else {
                    // Outside modes 1, 2 and 4, an existing LocalMusicFragment from the fragment
                    // manager is reused. A new local fragment is created only when the manager
                    // holds no fragments.
                    if (fm.getFragments() != null && fm.getFragments().size() > 0) {
                        for (int i = 0; i < fm.getFragments().size(); i++) {
                            Fragment fragment = fm.getFragments().get(i);
                            if (fragment instanceof LocalMusicFragment) {
                                localFragment = (LocalFragment) fragment;
                            }
                        }
                    } else {
                        MoreMusicActivity.this.localFragment = new LocalFragment();
                    }
                }
            }

            if (musicMode == 1) {
                fragments.add(localFragment);
            } else if (musicMode == 2 || musicMode == 4) {
                // In mode 4, the local fragment goes first so that page indexes match the menu
                // buttons.
                int musicCount = musicList.size();
                if (musicMode == 4) {
                    fragments.add(localFragment);
                }
                for (int i = 0; i < musicCount; i++) {
                    // Cloud pages are added only when the activity is offline or a keyword was
                    // given.
                    if (!isOnline || !TextUtils.isEmpty(keyword)) {
                        CloudSoundFragment cloudFragment = new CloudSoundFragment();
                        // Each fragment reports once it has loaded. The dialog closes when the
                        // count reaches the list size after the handler has set allLoaded.
                        cloudFragment.setListener(() -> {
                            //判断是否全部加载完毕
                            loadedCount++;
                            if (allLoaded) {
                                if (loadedCount == musicList.size()) {
                                    DialogUtils.hideLoading();
                                }
                            }

                        });
                        // soundNames is read by the same index as musicList, so the two lists must
                        // be the same length.
                        cloudFragment.setSound(MoreMusicActivity.this.soundNames.get(i), MoreMusicActivity.this.soundPath,
                                StringDecoder.decode("", ""));
                        fragments.add(cloudFragment);

                    }
                }
                //音效列表
            } else if (musicMode == 3) {
                // Mode 3 adds one sound page for each loaded list, with no local page.
                int musicCount = musicList.size();
                for (int i = 0; i < musicCount; i++) {
                    CloudSoundFragment cloudFragment = new CloudSoundFragment();
                    cloudFragment.setListener(() -> {
                        //判断是否全部加载完毕
                        loadedCount++;
                        if (allLoaded) {
                            if (loadedCount == musicList.size()) {
                                DialogUtils.hideLoading();
                            }
                        }

                    });
                    cloudFragment.setSound(MoreMusicActivity.this.soundNames.get(i), MoreMusicActivity.this.soundPath,
                            StringDecoder.decode("", ""));
                    fragments.add(cloudFragment);

                }
            } else {
                // In the fixed-layout mode, the local fragment is the only page added.
                fragments.add(localFragment);
            }

        }


        /**
         * Calls onPause on the old page's fragment and onResume on the new one directly. This is
         * done only in modes 2, 3 and 4.
         */
        public void setChecked(int oldIndex, int index) {
            if (musicMode == 2) {
                Fragment oldFragment = fragments.get(oldIndex);
                if (oldFragment != null) {
                    oldFragment.onPause();
                }
                Fragment cloudSoundFragment = fragments.get(index);
                if (cloudSoundFragment != null) {
                    cloudSoundFragment.onResume();
                }
            } else if (musicMode == 3) {
                Fragment oldFragment = fragments.get(oldIndex);
                if (oldFragment != null) {
                    oldFragment.onPause();
                }
                Fragment cloudSoundFragment = fragments.get(index);
                if (cloudSoundFragment != null) {
                    cloudSoundFragment.onResume();
                }
            } else if (musicMode == 4) {
                Fragment oldFragment = fragments.get(oldIndex);
                if (oldFragment != null) {
                    oldFragment.onPause();
                }
                Fragment cloudSoundFragment = fragments.get(index);
                if (cloudSoundFragment != null) {
                    cloudSoundFragment.onResume();
                }
            }

        }

        /**
         * The page count equals the size of the list built in the constructor.
         */
        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

    }

    /**
     * 固定菜单选择后切换到对应页
     * @param group
     * @param checkedId
     */
    private void onMenuChecked(RadioGroup group, int checkedId) {
        // Maps the fixed layout's button ids to tab indexes 0, 1 and 2. Other ids do nothing.
        if (checkedId == R.id.rbMyMusic) {
            showTab(0);
        } else if (checkedId == R.id.rbLocalMusic) {
            showTab(1);
        } else if (checkedId == R.id.rbHistoryMusic) {
            showTab(2);
        }
    }

    /**
     * Leaving the local tab, to index 0 or 2, pauses the local fragment. Index 0 also restores the
     * default title.
     */
    public final void showTab(int index) {
        if (index == 0) {
            titleView.setText(R.string.activity_label_select_music);
            localFragment.onPause();
        } else if (index == 2) {
            localFragment.onPause();
        }

        currentIndex = index;
        // The pager is moved only when it is not already on that page.
        if (viewPager.getCurrentItem() != currentIndex) {
            viewPager.setCurrentItem(currentIndex, true);
        }
    }

    /**
     * 跳转对应页
     *
     * @param index 其他页索引
     */
    public final void jumpToPage(int index) {
        // The pager moves only when it is not already on that page.
        if (viewPager.getCurrentItem() != index) {
            viewPager.setCurrentItem(index, true);
        }
        if (pagerAdapter != null) {
            // Uses the old currentIndex, so this call must come before currentIndex is updated
            // below.
            pagerAdapter.setChecked(currentIndex, index);
        }
        currentIndex = index;
    }

    /**
     * 返回选择的音乐
     */
    public final void returnResult() {
        // selectedMusic may still be null when no broadcast or scene result set it.
        Intent intent = new Intent();
        intent.putExtra(EXTRA_RESULT_MUSIC, selectedMusic);
        //本地列表另外返回文件地址
        if (localFragment != null) {
            String resultPath = localFragment.getResultPath();
            intent.putExtra(EXTRA_RESULT_PATH, resultPath);
        }
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * 更新menu布局
     */
    public final void updateMenuLayout() {
        // Gives the menu group the full screen width and a 50 dp height, so weighted buttons
        // divide the screen between them.
        int screenWidth = CoreUtils.getMetrics().widthPixels;//获取屏幕的宽度
        LinearLayout.LayoutParams paramsRadioGroup = new LinearLayout.LayoutParams(screenWidth, CoreUtils.dpToPixel(50));
        menuGroup.setLayoutParams(paramsRadioGroup);
    }

    /**
     * A null musicList counts as zero, so callers can test the size without a null check.
     */
    public final int getMusicListSize() {
        int musicCount = 0;
        if (musicList != null) {
            musicCount = musicList.size();
        }
        return musicCount;
    }

}
