/*
 * Edits the draft's ruler settings (locking, visibility, horizontal and vertical line counts,
 * visible area) and pushes each change straight to the ruler and drag views supplied by
 * OnRulerMenuListener. init reads or creates the RulerInfo on the current draft and copies it into
 * the controls; each control listener writes back into that same object and calls freshRulerView.
 * The radio group decides which count the shared list seek bar edits, with seek bar index equal to
 * count minus 3. The host activity must implement VideoHandlerListener, which receives the confirm
 * call.
 */
package net.pelvovik.fragment.edit;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import androidx.annotation.Nullable;

import stringresolver.StringDecoder;

import com.alvaza.base.lib.utils.CoreUtils;

import java.util.ArrayList;

import net.pelvovik.R;
import net.pelvovik.listener.VideoHandlerListener;
import net.pelvovik.manager.DraftManager;
import net.pelvovik.model.ShortVideoInfoImp;
import net.pelvovik.model.ruler.RulerInfo;
import net.pelvovik.ui.edit.EditDragView;
import net.pelvovik.ui.edit.ListSeekBarView;
import net.pelvovik.ui.edit.RulerView;

public class RulerFragment extends BaseFragment {

    /**
     * Set through setListener; while null, edits are still stored in RulerInfo but no view
     * redraws.
     */
    private OnRulerMenuListener mListener;
    private VideoHandlerListener mVideoListener;

    private CheckBox mCbLocking;
    private CheckBox mCbVisible;
    private LinearLayout mLlArea;
    private CheckBox mCbArea;

    private RadioGroup mRgMenu;
    private ListSeekBarView mLsbValue;
    private RulerInfo mRulerInfo;

    public interface OnRulerMenuListener{
        RulerView getRulerView();
        EditDragView getDragView();
    }

    public void setListener(OnRulerMenuListener listener){
        mListener=listener;
    }

    public static RulerFragment newInstance(){
        return new RulerFragment();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mVideoListener =(VideoHandlerListener) context;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        mRoot=inflater.inflate(R.layout.fragment_edit_ruler,container,false);
        initView();
        // initView must run first: init calls setChecked on controls whose listeners are then
        // already attached, so each one redraws with the loaded values.
        init();
        return mRoot;
    }

    private void initView(){
        $(R.id.btnSure).setOnClickListener(v -> onBackPressed());
        mCbLocking=$(R.id.cbLocking);
        mCbLocking.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (mRulerInfo!=null){
                mRulerInfo.setLocking(isChecked);
                freshRulerView();
            }
        });
        mCbVisible=$(R.id.cbVisible);
        mCbVisible.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (mRulerInfo!=null){
                mRulerInfo.setVisible(isChecked);
                freshRulerView();
            }
        });
        mLlArea=$(R.id.llArea);
        mLsbValue=$(R.id.lsbValue);
        ArrayList<String> list=new ArrayList<>();
        list.add(StringDecoder.decode("", ""));
        list.add(StringDecoder.decode("", ""));
        list.add(StringDecoder.decode("", ""));
        list.add(StringDecoder.decode("", ""));
        list.add(StringDecoder.decode("", ""));
        list.add(StringDecoder.decode("", ""));
        list.add(StringDecoder.decode("", ""));
        list.add(StringDecoder.decode("", ""));
        list.add(StringDecoder.decode("", ""));
        list.add(StringDecoder.decode("", ""));
        // Ten entries give indices 0 to 9, which the listener below maps to counts 3 to 12.
        mLsbValue.setData(list,9);
        mLsbValue.setTextSize(CoreUtils.dpToPixel(16F));
        mLsbValue.setSeparation(10);
        mLsbValue.setListener((position, text) -> {
            if (mRulerInfo!=null){
                // mRgMenu is assigned further down; the lambda reads the field only when the seek
                // bar fires. The horizontal tab sets the horizontal count and any other tab the
                // vertical one, e.g. index 4 gives 7.
                if (mRgMenu.getCheckedRadioButtonId() == R.id.rbHorizontal){
                    mRulerInfo.setHorizontalNum(position+3);
                } else {
                    mRulerInfo.setVerticalNum(position+3);
                }
                freshRulerView();
            }
        });
        mRgMenu=$(R.id.rgMenu);
        mRgMenu.setOnCheckedChangeListener((group, checkedId) -> {
            // The area tab shows only the area checkbox. The other tabs restore the seek bar and
            // checkboxes and load that tab's count, but only once a RulerInfo exists.
            if (checkedId==R.id.rbArea){
                mLlArea.setVisibility(View.VISIBLE);
                mLsbValue.setVisibility(View.GONE);
                mCbLocking.setVisibility(View.GONE);
                mCbVisible.setVisibility(View.GONE);
            } else {
                if (mRulerInfo !=null){
                    mLlArea.setVisibility(View.GONE);
                    mLsbValue.setVisibility(View.VISIBLE);
                    mCbLocking.setVisibility(View.VISIBLE);
                    mCbVisible.setVisibility(View.VISIBLE);
                    if (checkedId == R.id.rbHorizontal){
                        mLsbValue.setIndex(mRulerInfo.getHorizontalNum()-3);
                    } else if (checkedId==R.id.rbVertical){
                        mLsbValue.setIndex(mRulerInfo.getVerticalNum()-3);
                    }

                }
            }
        });
        mCbArea=$(R.id.cbArea);
        mCbArea.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (mRulerInfo!=null){
                mRulerInfo.setVisibleArea(isChecked);
                freshRulerView();
            }
        });
    }

    private void freshRulerView(){
        if (mListener!=null&& mRulerInfo !=null){
            // The ruler view gets the whole object, while the drag view receives only the
            // visible-area flag.
            mListener.getRulerView().setRulerInfo(mRulerInfo);
            mListener.getDragView().setVisibleArea(mRulerInfo.isVisibleArea());
        }
    }

    private void init(){
        ShortVideoInfoImp infoImp= DraftManager.getInstance().getShortVideoInfoImp();
        // With no draft loaded nothing is read, and the controls keep their previous state.
        if (infoImp!=null){
            mRulerInfo=infoImp.getRulerInfo();
            if (mRulerInfo==null){
                mRulerInfo=new RulerInfo();
                // Stored on the draft so edits made here persist with it.
                infoImp.setRulerInfo(mRulerInfo);
            }
            mCbLocking.setChecked(mRulerInfo.isLocking());
            mCbVisible.setChecked(mRulerInfo.isVisible());
            mCbArea.setChecked(mRulerInfo.isVisibleArea());
            // Any tab other than horizontal, the area tab included, loads the vertical count into
            // the seek bar.
            if (mRgMenu.getCheckedRadioButtonId() == R.id.rbHorizontal){
                mLsbValue.setIndex(mRulerInfo.getHorizontalNum()-3);
            }else {
                mLsbValue.setIndex(mRulerInfo.getVerticalNum()-3);
            }
            freshRulerView();
        }
    }

    @Override
    public int onBackPressed() {
        mVideoListener.onSure(false);
        return -1;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden){
            // Re-reads the draft whenever the screen is shown again, so the controls reflect its
            // current ruler.
            init();
        }
    }
}
