/*
 * Lets the user edit one caption's text and pick its bubble or flower-text style, with an
 * animation menu that hands the caption's entry animation to a paint callback. The host sets the
 * caption, the menu and the listeners. bind copies the text into the field and opens the chosen
 * menu, and every change in the field is written back into the caption and refreshes the editor
 * preview. Bubble and flower pages are child fragments, built on first use, kept, and swapped into
 * one frame; a pick from either updates the caption the same way. Back and both done buttons hide
 * the keyboard, save through the drag handler and tell the host.
 */
package net.pelvovik.fragment.subtitle;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.alvaza.base.lib.utils.InputUtls;

import net.pelvovik.R;
import net.pelvovik.fragment.edit.BaseFragment;
import net.pelvovik.handler.edit.EditDragHandler;
import net.pelvovik.listener.VideoHandlerListener;
import net.pelvovik.listener.paint.ChangePaintListener;
import net.pelvovik.listener.paint.PaintCallback;
import net.pelvovik.model.AnimInfo;
import net.pelvovik.model.AnimPaint;
import net.pelvovik.model.StyleInfo;
import net.pelvovik.model.WordInfoExt;
import net.pelvovik.model.flower.Flower;

/**
 * The text panel of the book and picture-text screens: the text of the chosen caption is typed here; its bubble
 * and flower-text styles come from their pages; the animation menu asks the host for the animation's paints.
 * The style, font, position and mask menus have no page in this tree and stay hidden.
 */
public class SubtitleNewFragment extends BaseFragment implements ChangePaintListener {

    /** The panel's menus, in the order of their buttons. */
    public enum MenuType {
        KEYBOARD, STYLE, FONT, BUBBLE, FLOWER, ANIM, POSITION, MASK;

        /** The menu at {@code index} (the keyboard when out of range). */
        public static MenuType valueOf(int index) {
            MenuType[] all = values();
            return index >= 0 && index < all.length ? all[index] : KEYBOARD;
        }
    }

    /**
     * Argument keys. The three addresses and ver are read only when a bubble or flower page is
     * first built.
     */
    private static final String PARAM_TYPE_URL = "type_url";
    private static final String PARAM_SUB_URL = "sub_url";
    private static final String PARAM_FONT_URL = "font_url";
    private static final String PARAM_VER = "ver";
    private static final String PARAM_NO_ANIM = "no_anim";

    private VideoHandlerListener mListener;
    private PaintCallback mPaintCallback;
    private EditDragHandler mDragHandler;
    private LinearLayout mLlText;
    private WordInfoExt mCurrentInfo;
    /**
     * The menu that bind opens; showMenu keeps it in step with what is shown.
     */
    private MenuType mMenu = MenuType.KEYBOARD;
    /**
     * Set by setCurrentInfo, or by showInput before the view exists; bind then opens the keyboard.
     */
    private boolean mShowInput;
    /**
     * Read only when the view is built, so it must be set before then to hide the animation menu.
     */
    private boolean mPipText;
    private EditText mEtSubtitle;
    private SubtitleBubbleFragment mBubbleFragment;
    private SubtitleFlowerFragment mFlowerFragment;

    /** {@code noAnim}: the text stands on a picture, so it has no animation. */
    public static SubtitleNewFragment newInstance(String typeUrl, String subUrl, String fontUrl, int ver, boolean noAnim) {
        SubtitleNewFragment fragment = new SubtitleNewFragment();
        Bundle args = new Bundle();
        args.putString(PARAM_TYPE_URL, typeUrl);
        args.putString(PARAM_SUB_URL, subUrl);
        args.putString(PARAM_FONT_URL, fontUrl);
        args.putInt(PARAM_VER, ver);
        args.putBoolean(PARAM_NO_ANIM, noAnim);
        fragment.setArguments(args);
        return fragment;
    }

    public void setPipText(boolean pipText) {
        mPipText = pipText;
    }

    public void setListener(VideoHandlerListener listener) {
        mListener = listener;
    }

    /** The host's text area (the panel itself when null). */
    public void setLlText(LinearLayout llText, Object unused) {
        mLlText = llText;
    }

    public void setDragHandler(EditDragHandler dragHandler) {
        mDragHandler = dragHandler;
    }

    @Override
    public void setCallback(PaintCallback callback) {
        mPaintCallback = callback;
    }

    /** The caption the panel edits, the menu to show and whether to open the keyboard. */
    public void setCurrentInfo(WordInfoExt info, MenuType menu, boolean showInput) {
        mCurrentInfo = info;
        // A null menu opens the keyboard page.
        mMenu = menu == null ? MenuType.KEYBOARD : menu;
        mShowInput = showInput;
        // Before the view exists the values are only stored, and onCreateView binds them.
        if (mRoot != null) {
            bind();
        }
    }

    public WordInfoExt getCurrentInfo() {
        return mCurrentInfo;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        mRoot = inflater.inflate(R.layout.fragment_edit_subtitle_new, container, false);
        mEtSubtitle = $(R.id.subtitle_et);
        mEtSubtitle.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                setText(s.toString());
            }
        });
        $(R.id.ivClear).setOnClickListener(v -> mEtSubtitle.setText(""));
        $(R.id.subtitle_save).setOnClickListener(v -> onBackPressed());
        $(R.id.tv_complete).setOnClickListener(v -> onBackPressed());
        $(R.id.btnApplyAll).setVisibility(View.GONE);
        for (int id : new int[]{R.id.menu_style, R.id.menu_font, R.id.menu_position, R.id.menu_mask}) {
            $(id).setVisibility(View.GONE);
        }
        // Without arguments, the animation menu stays visible unless the text is set as
        // picture-in-picture.
        boolean noAnim = getArguments() != null && getArguments().getBoolean(PARAM_NO_ANIM);
        $(R.id.menu_anim).setVisibility(noAnim || mPipText ? View.GONE : View.VISIBLE);
        RadioGroup menu = $(R.id.menu);
        // Only the four visible menus are handled; any other id changes nothing.
        menu.setOnCheckedChangeListener((group, checkedId) -> {
            if (checkedId == R.id.menu_keyboard) {
                showMenu(MenuType.KEYBOARD);
            } else if (checkedId == R.id.menu_bubble) {
                showMenu(MenuType.BUBBLE);
            } else if (checkedId == R.id.menu_flower_text) {
                showMenu(MenuType.FLOWER);
            } else if (checkedId == R.id.menu_anim) {
                showMenu(MenuType.ANIM);
            }
        });
        bind();
        return mRoot;
    }

    private void bind() {
        String text = mCurrentInfo == null ? null : mCurrentInfo.getText();
        // Setting the field fires the watcher. With the caption's own text this changes nothing,
        // but a null caption text is replaced by an empty string.
        mEtSubtitle.setText(text == null ? "" : text);
        showMenu(mMenu);
        if (mShowInput) {
            showInput();
        }
    }

    /** The chosen caption takes {@code text}. */
    void setText(String text) {
        // Equal text is skipped, so refilling the field does not refresh the preview.
        if (mCurrentInfo != null && !TextUtils.equals(text, mCurrentInfo.getText())) {
            mCurrentInfo.setText(text);
            mCurrentInfo.refresh(false);
            if (mListener != null && mListener.getEditor() != null) {
                mListener.getEditor().refresh();
            }
        }
    }

    /** Opens the keyboard on the text. */
    public void showInput() {
        if (mEtSubtitle == null) {
            // The request is kept, and bind carries it out once the view is created.
            mShowInput = true;
            return;
        }
        mEtSubtitle.requestFocus();
        // Puts the cursor after the last character.
        mEtSubtitle.setSelection(mEtSubtitle.getText().length());
        InputUtls.showInput(mEtSubtitle);
    }

    private void showMenu(MenuType menu) {
        mMenu = menu;
        Fragment page = null;
        // A fragment made without arguments reads null addresses and version 0 from an empty
        // bundle.
        Bundle args = getArguments() == null ? new Bundle() : getArguments();
        if (menu == MenuType.BUBBLE) {
            // Built once and reused, so its state and listener survive switching between menus.
            if (mBubbleFragment == null) {
                mBubbleFragment = SubtitleBubbleFragment.newInstance(args.getString(PARAM_TYPE_URL),
                        args.getString(PARAM_SUB_URL), args.getInt(PARAM_VER));
                mBubbleFragment.setListener(new SubtitleBubbleFragment.BubbleListener() {
                    @Override
                    public void onSuccess() {
                    }

                    @Override
                    public void onFailed() {
                    }

                    @Override
                    public void onSelect(StyleInfo info) {
                        onBubble(info);
                    }
                });
            }
            page = mBubbleFragment;
        } else if (menu == MenuType.FLOWER) {
            if (mFlowerFragment == null) {
                mFlowerFragment = SubtitleFlowerFragment.newInstance(args.getString(PARAM_TYPE_URL),
                        args.getString(PARAM_SUB_URL));
                mFlowerFragment.setListener(this::onFlower);
            }
            page = mFlowerFragment;
        } else if (menu == MenuType.ANIM) {
            // the paints belong to the caption's entry animation
            AnimInfo anim = mCurrentInfo == null ? null : mCurrentInfo.getAnimIn();
            // The animation menu opens no page, and nothing is asked when there is no callback or
            // the caption has no entry animation.
            if (mPaintCallback != null && anim != null) {
                mPaintCallback.changePaint(anim);
            }
        }
        View frame = $(R.id.fragment);
        // A page hides the keyboard and is swapped in; the keyboard and animation menus hide the
        // frame instead. commitAllowingStateLoss lets the swap go through even after the host's
        // state was saved, at the cost of that swap not being restored.
        if (page != null) {
            InputUtls.hideKeyboard(mEtSubtitle);
            getChildFragmentManager().beginTransaction().replace(R.id.fragment, page).commitAllowingStateLoss();
            frame.setVisibility(View.VISIBLE);
        } else if (frame != null) {
            frame.setVisibility(View.GONE);
        }
    }

    /** The chosen caption takes the bubble {@code info}. */
    void onBubble(StyleInfo info) {
        // Picks are ignored when no caption is chosen or no style is given.
        if (mCurrentInfo == null || info == null) {
            return;
        }
        mCurrentInfo.setBubble(info.category, info.resourceId, info.mlocalpath);
        mCurrentInfo.refresh(true);
        refreshPreview();
    }

    /** The chosen caption takes the flower text {@code flower}. */
    void onFlower(Flower flower) {
        if (mCurrentInfo == null) {
            return;
        }
        mCurrentInfo.setFlower(flower);
        mCurrentInfo.refresh(true);
        refreshPreview();
    }

    @Override
    public void onPaint(AnimPaint paint) {
        // The paint itself is not read here; the caption is refreshed and the preview is redrawn.
        if (mCurrentInfo != null) {
            mCurrentInfo.refresh(true);
            refreshPreview();
        }
    }

    private void refreshPreview() {
        if (mListener != null && mListener.getEditor() != null) {
            mListener.getEditor().refresh();
        }
    }

    /** Done: the text is kept, the keyboard closes, the host takes over. */
    @Override
    public int onBackPressed() {
        if (mEtSubtitle != null) {
            InputUtls.hideKeyboard(mEtSubtitle);
        }
        // Each step is skipped when its collaborator was never set.
        if (mDragHandler != null) {
            mDragHandler.onSave();
        }
        if (mListener != null) {
            mListener.onSure(false);
        }
        return 0;
    }
}
