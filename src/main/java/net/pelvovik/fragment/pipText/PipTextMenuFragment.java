/*
 * Shows a horizontal menu of text buttons whose clicks are forwarded to a Callback, and spaces
 * those buttons with computed left margins. onCreateView inflates the layout, initView reads dp
 * sizes and screen width and wires the clicks, then menu3Text(1) hides every editing button except
 * the add button and sets the margins. getPadding returns a pair {gap between buttons, leading
 * margin of the first button}, based on the widths initView stores. The callback is read at click
 * time, so init(callback) must be called before the first click.
 */
package net.pelvovik.fragment.pipText;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alvaza.base.lib.utils.CoreUtils;

import net.pelvovik.R;
import net.pelvovik.fragment.edit.BaseFragment;
import net.pelvovik.utils.SysAlertDialog;
import net.pelvovik.utils.Utils;

public class PipTextMenuFragment extends BaseFragment {
    private Callback mCallback;
    /**
     * Starts at 20 but initView replaces it with 4dp; it is the smallest gap allowed when more
     * than three buttons are laid out.
     */
    private int mPadding = 20;
    private int mWidthPixels;
    /**
     * Button width in px, 52dp once initView runs; before that it is 0.
     */
    private int mRbWidth = 0;

    public interface Callback {
        void onSure();

        void onAddTextClick();

        void onTextEdit();

        void onTextColor();

        void onTextCopy();

        void onTextLevel();

        void onTextDelete();

        void onTextStyle();

        void onTextFlower();
        void onTextAlign();
    }

    /**
     * 初始化文字菜单显示间距
     */
    private int[] getPadding(int size) {
        // Index 0 is the gap before each later button and index 1 is the left margin of the first
        // button, which includes edgeWidth.
        int[] i = new int[]{mPadding, 0};
        int edgeWidth = CoreUtils.dip2px(getContext(), 30);
        int btnCount = size;//编辑工具按钮个数
        int totalWidth = mWidthPixels - edgeWidth; //总宽度 - 边缘空白
        int rbWidth = mRbWidth;

        int btnDis;

        // Size 0 or less takes this branch too. With width 1080 and density 3: edgeWidth 90,
        // totalWidth 990, rbWidth 156, so btnDis = (990-156)/2 = 417 and the result is {417, 507}.
        if (btnCount <= 1) {
            btnDis = (totalWidth - rbWidth) / 2;
            i[0] = btnDis;
            i[1] = edgeWidth + btnDis;
        } else if (btnCount <= 2) {
            int btnDis2 = CoreUtils.dip2px(getContext(), 90); //距离左侧屏幕最近的padding

            // With two buttons the divisor is 1: (990 - 312 - 270*2) / 1 = 138, and the first
            // margin is 90 + 270 = 360.
            btnDis = (totalWidth - rbWidth * btnCount - btnDis2 * 2) / (btnCount - 1);

            i[0] = btnDis;

            i[1] = edgeWidth + btnDis2;
        } else if (btnCount > 3) {
            // Eight buttons at 156px give (990-1248)/9 = -28, because integer division truncates
            // toward zero; the max below raises that to mPadding, 12px.
            btnDis = (totalWidth - rbWidth * btnCount) / (btnCount + 1);
            btnDis = Math.max(mPadding, btnDis);
            i[1] = edgeWidth + btnDis;
            // The gap comes from Utils.increaseDistance, which gets the count, the button width,
            // the first margin and the clamped gap.
            i[0] = increaseDistance(btnCount, rbWidth, i[1], btnDis);
        } else {
            int btnDis1 = CoreUtils.dip2px(getContext(), 70);

            // Only a count of exactly 3 reaches here: (990 - 468 - 420) / 2 = 51, with the first
            // margin 90 + 210 = 300.
            btnDis = (totalWidth - rbWidth * btnCount - btnDis1 * 2) / (btnCount - 1);

            i[0] = btnDis;

            i[1] = edgeWidth + btnDis1;
        }
        return i;
    }


    private int increaseDistance(int btnCount, int rbWidth, int btnAndPxDis, int shouPxDis) {
        return Utils.increaseDistance(btnCount, rbWidth, btnAndPxDis, shouPxDis);
    }

    public static PipTextMenuFragment newInstance() {
        Bundle args = new Bundle();
        PipTextMenuFragment fragment = new PipTextMenuFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public void init(Callback callback) {
        this.mCallback = callback;
    }

    public void initView() {
        // These must be set before menu3Text, because getPadding reads them; onCreateView keeps
        // that order.
        mRbWidth = CoreUtils.dip2px(getContext(), 52);
        mPadding = CoreUtils.dip2px(getContext(), 4);
        mWidthPixels = CoreUtils.getMetrics().widthPixels;
        // None of these click handlers checks mCallback, so init(callback) has to come first.
        $(R.id.rb_cancel_2).setOnClickListener(v -> mCallback.onSure());
        $(R.id.btn_text_edit).setOnClickListener(v -> mCallback.onTextEdit());
        $(R.id.btn_new_text_add).setOnClickListener(v -> mCallback.onAddTextClick());
        $(R.id.btn_text_color).setOnClickListener(v -> mCallback.onTextColor());
        $(R.id.btn_text_copy).setOnClickListener(v -> mCallback.onTextCopy());
        $(R.id.btn_text_level).setOnClickListener(v -> mCallback.onTextLevel());
        $(R.id.btn_text_delete).setOnClickListener(v -> mCallback.onTextDelete());
        $(R.id.btn_text_style).setOnClickListener(v -> mCallback.onTextStyle());
        $(R.id.btn_text_flower).setOnClickListener(v -> mCallback.onTextFlower());
        $(R.id.btn_text_align).setOnClickListener(v -> mCallback.onTextAlign());
    }

    /**
     * 类型为1时只显示新建文字按钮,并重新计算按钮间距
     */
    public void menu3Text(int type) {
        // Type 1 hides all eight editing buttons and leaves the add button and rb_cancel_2
        // visible; any other type shows them all.
        $(R.id.btn_text_style).setVisibility(type == 1 ? View.GONE : View.VISIBLE);
        $(R.id.btn_text_edit).setVisibility(type == 1 ? View.GONE : View.VISIBLE);
        $(R.id.btn_text_copy).setVisibility(type == 1 ? View.GONE : View.VISIBLE);
        $(R.id.btn_text_color).setVisibility(type == 1 ? View.GONE : View.VISIBLE);
        $(R.id.btn_text_level).setVisibility(type == 1 ? View.GONE : View.VISIBLE);
        $(R.id.btn_text_flower).setVisibility(type == 1 ? View.GONE : View.VISIBLE);
        $(R.id.btn_text_align).setVisibility(type == 1 ? View.GONE : View.VISIBLE);
        $(R.id.btn_text_delete).setVisibility(type == 1 ? View.GONE : View.VISIBLE);
        // The type is also passed to getPadding as the button count.
        int[] padd = getPadding(type);
        // The casts require these buttons to sit directly in a LinearLayout; only the add button
        // gets the leading margin, and the rest get the gap.
        LinearLayout.LayoutParams p1 = (LinearLayout.LayoutParams) $(R.id.btn_new_text_add).getLayoutParams();
        p1.setMargins(padd[1], 0, 0, 0);
        $(R.id.btn_new_text_add).setLayoutParams(p1);
        LinearLayout.LayoutParams p2 = (LinearLayout.LayoutParams) $(R.id.btn_text_style).getLayoutParams();
        p2.setMargins(padd[0], 0, 0, 0);
        $(R.id.btn_text_style).setLayoutParams(p2);
        LinearLayout.LayoutParams p3 = (LinearLayout.LayoutParams) $(R.id.btn_text_copy).getLayoutParams();
        p3.setMargins(padd[0], 0, 0, 0);
        $(R.id.btn_text_copy).setLayoutParams(p3);
        LinearLayout.LayoutParams p4 = (LinearLayout.LayoutParams) $(R.id.btn_text_level).getLayoutParams();
        p4.setMargins(padd[0], 0, 0, 0);
        $(R.id.btn_text_level).setLayoutParams(p4);
        LinearLayout.LayoutParams p5 = (LinearLayout.LayoutParams) $(R.id.btn_text_color).getLayoutParams();
        p5.setMargins(padd[0], 0, 0, 0);
        $(R.id.btn_text_color).setLayoutParams(p5);
        LinearLayout.LayoutParams p6 = (LinearLayout.LayoutParams) $(R.id.btn_text_flower).getLayoutParams();
        p6.setMargins(padd[0], 0, 0, 0);
        $(R.id.btn_text_flower).setLayoutParams(p6);
        LinearLayout.LayoutParams p7 = (LinearLayout.LayoutParams) $(R.id.btn_text_align).getLayoutParams();
        p7.setMargins(padd[0], 0, 0, 0);
        $(R.id.btn_text_align).setLayoutParams(p7);
        LinearLayout.LayoutParams p8 = (LinearLayout.LayoutParams) $(R.id.btn_text_delete).getLayoutParams();
        p8.setMargins(padd[0], 0, 0, 0);
        $(R.id.btn_text_delete).setLayoutParams(p8);
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        mRoot = inflater.inflate(R.layout.vemultitrack_fragment_pip_text_menu_layout, container, false);
        initView();
        // The menu always opens in the add-only state.
        menu3Text(1);
        return mRoot;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing mRoot releases the destroyed view hierarchy; onCreateView assigns a new one.
        mRoot = null;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Closes the loading dialog through SysAlertDialog once this fragment's view exists.
        SysAlertDialog.cancelLoadingDialog();
    }
}
