/*
 * Shows a horizontal row of themes and forwards taps on them to a listener. onCreateView inflates
 * the layout and calls init, which rebuilds mThemeList with four ThemeInfo entries whose three
 * icon strings come from getIcon. It then calls initView, which binds that list to a ThemeAdapter
 * in a horizontal RecyclerView. Because init runs first, the list is already filled when it is
 * handed to the adapter. An item tap passes its position and item to OnClickListener.onThemeItem,
 * and the confirm icon reports to the host VideoHandlerListener obtained in onAttach.
 */
package net.pelvovik.demo.musicvideo.fragemnt.edit;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import StringResolver.StringDecoder;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

import net.pelvovik.R;
import net.pelvovik.demo.musicvideo.adapter.ThemeAdapter;
import net.pelvovik.demo.musicvideo.mode.ThemeInfo;
import net.pelvovik.fragment.edit.BaseFragment;
import net.pelvovik.listener.OnItemClickListener;
import net.pelvovik.listener.VideoHandlerListener;

public class ThemeFragment extends BaseFragment {


    private VideoHandlerListener mListener;
    private OnClickListener mOnClickListener;

    private RecyclerView mRvTheme;
    private RecyclerView mRvRecord;
    private RecyclerView mRvVacuity;

    /**
     * The list is final and never reassigned, so it belongs to the fragment and outlives any
     * single view.
     */
    private final ArrayList<ThemeInfo> mThemeList = new ArrayList<>();
    private ThemeAdapter mThemeAdapter;

    private void getData() {
        // Clearing first keeps the list at four entries even when onCreateView runs again for a
        // new view.
        mThemeList.clear();

        mThemeList.add(new ThemeInfo(getIcon(StringDecoder.decode("", "")),
                getIcon(StringDecoder.decode("", "")),
                getIcon(StringDecoder.decode("", ""))));

        mThemeList.add(new ThemeInfo(getIcon(StringDecoder.decode("", "")),
                getIcon(StringDecoder.decode("", "")),
                getIcon(StringDecoder.decode("", ""))));
        mThemeList.add(new ThemeInfo(getIcon(StringDecoder.decode("", "")),
                getIcon(StringDecoder.decode("", "")),
                getIcon(StringDecoder.decode("", ""))));
        mThemeList.add(new ThemeInfo(getIcon(StringDecoder.decode("", "")),
                getIcon(StringDecoder.decode("", "")),
                getIcon(StringDecoder.decode("", ""))));

    }

    /**
     * Each icon string is a decoded common prefix joined with the given name.
     */
    private String getIcon(String name) {
        return StringDecoder.decode("", "") + name;
    }

    private void init() {
        getData();
    }

    private void initView() {
        mRvTheme = $(R.id.rvTheme);

        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        // Horizontal orientation lays the themes out as one scrolling row.
        manager.setOrientation(RecyclerView.HORIZONTAL);
        mRvTheme.setLayoutManager(manager);

        // Glide.with(this) ties image loading to this fragment's lifecycle, so loads pause and
        // clear along with the fragment.
        mThemeAdapter = new ThemeAdapter(mContext, Glide.with(this));

        mThemeAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position, Object item) {
                new StringBuilder().append(StringDecoder.decode("", "")).append(position);
                // The listener is optional, and taps are ignored when none is set.
                if (mOnClickListener != null){
                    mOnClickListener.onThemeItem(position, item);
                }
            }
        });
        mThemeAdapter.andThemeList(mThemeList);
        mRvTheme.setAdapter(mThemeAdapter);

        mRvRecord = $(R.id.rvRecord);
        mRvVacuity = $(R.id.rvVacuity);

        $(R.id.ivSure).setOnClickListener(v -> {
            // Relies on onAttach having stored the host listener before the view was created.
            mListener.onSure(false);
        });
    }

    public static ThemeFragment newInstance() {
        return new ThemeFragment();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host context must implement VideoHandlerListener, or this cast throws
        // ClassCastException.
        mListener = (VideoHandlerListener) context;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             Bundle savedInstanceState) {
        mRoot = inflater.inflate(R.layout.fragment_theme, container, false);
        init();
        initView();
        return mRoot;
    }

    public void setOnClickListener(OnClickListener onClickListener){
        mOnClickListener = onClickListener;
    }


    /**
     * Generic over the item type, and onThemeItem receives the tapped position along with the
     * adapter's item.
     */
    public interface OnClickListener<T> {
        void onThemeItem(int position, T data);
        void onRecord(T themeData, T recordData);

        void onVacuity(int position, T themeData);
    }

}
