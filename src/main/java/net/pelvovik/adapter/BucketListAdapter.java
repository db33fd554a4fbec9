/*
 * Supplies rows for an album bucket picker. Fixed rows come before the bucket names: one "all
 * videos" row in video mode, or "all photos" and "album" rows otherwise. getCount adds the fixed
 * rows to the bucket count, and getView subtracts them before indexing the bucket list.
 */
package net.pelvovik.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import StringResolver.StringDecoder;

import java.util.ArrayList;
import java.util.List;

import net.pelvovik.R;
import net.pelvovik.utils.Utils;

/**
 * 相册 BucketList adapter
 */
public class BucketListAdapter extends BaseAdapter {
    private final Context mContext;
    private final List<String> mBucketList;
    private final boolean mIsVideo;

    public BucketListAdapter(Context context, boolean isVideo) {
        mContext = context;
        mBucketList = new ArrayList<>();
        this.mIsVideo = isVideo;
    }

    @Override
    public int getCount() {
        if (mBucketList == null)
            return 0;
        // With 3 buckets, video mode shows 4 rows and photo mode shows 5.
        return mIsVideo ? mBucketList.size() + 1 : mBucketList.size() + 2;
    }

    @Override
    public String getItem(int position) {
        // Takes a raw bucket index, not an adapter position; getView passes the position minus the
        // fixed rows. Empty or null names are replaced with the decoded string.
        String bucketsString = mBucketList.get(position);
        if (TextUtils.isEmpty(bucketsString))
            bucketsString = StringDecoder.decode("", "");
        return bucketsString;
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0.
        return 0;
    }

    @SuppressLint("InflateParams")
    @Override
    public View getView(int position, View view, ViewGroup parent) {
        if (view == null) {
            // Inflates only when no recycled view is supplied; otherwise the given view is reused.
            view = LayoutInflater.from(mContext).inflate(
                    R.layout.dcimbucket_item, null);
        }
        TextView tv = Utils.$(view, R.id.tvBucketItem);
        if (mIsVideo) {
            if (position == 0) {
                tv.setText(R.string.allvideo);
            } else
                tv.setText(getItem(position - 1));
        } else {
            if (position == 0) {
                tv.setText(R.string.allphoto);
            } else if (position == 1) {
                tv.setText(R.string.album);
            } else
                tv.setText(getItem(position - 2));
        }

        return view;
    }

    /**
     * Copies the entries into the adapter's own list; null or empty input clears it.
     */
    public void update(List<String> bucketList) {
        mBucketList.clear();
        if (bucketList != null && bucketList.size() > 0)
            mBucketList.addAll(bucketList);
        notifyDataSetChanged();
    }
}
