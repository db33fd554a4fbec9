/*
 * Shows a horizontal list of background templates for one category and reports the local file path
 * of the one the user picks. newInstance packs the data URL, the category (ISortApi) and this
 * page's index into the arguments; onAttach reads them back, and onCreateView builds the list,
 * sets the tap handler and starts loading. A tap maps the template to a path built from an MD5 of
 * its file address, then either reports that path at once or downloads the file first. Both routes
 * end in ClickListener.onItemImage with this page's index.
 */
package net.pelvovik.fragment.book;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import decoder.StringDecoder;

import com.bumptech.glide.Glide;
import com.alvaza.base.downfile.utils.DownLoadUtils;
import com.alvaza.base.downfile.utils.IDownListener;
import com.alvaza.base.http.MD5;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import net.pelvovik.R;
import net.pelvovik.adapter.ListBackgroundAdapter;
import net.pelvovik.fragment.edit.BaseFragment;
import net.pelvovik.model.ISortApi;
import net.pelvovik.model.template.TemplateShowInfo;
import net.pelvovik.mvp.model.SortModel;
import net.pelvovik.utils.PathUtils;

public class ListBackgroundFragment extends BaseFragment implements View.OnClickListener {

    private RecyclerView rvBackground;
    private ListBackgroundAdapter listBackgroundAdapter;
    private static final String DATA_URL = StringDecoder.decode("", "");
    private static final String ISORTAPI = StringDecoder.decode("", "");
    private ISortApi mISortApi;
    private String mDataUrl;
    private SortModel mSortModel;
    private final ArrayList<TemplateShowInfo> mAETemplateList = new ArrayList<>();
    private ClickListener clickListener;
    /**
     * Index of this page among its siblings, sent with every pick so the host can tell which page
     * the image came from.
     */
    private int item;

    /**
     * Downloads the template file to path and reports the path handed back by the downloader only
     * when it finishes; progress, failure and cancel do nothing, so a failed download sends no
     * callback.
     */
    private void downFile(final int position, String file, String path) {
        DownLoadUtils downLoadUtils = new DownLoadUtils(mContext, position, file, path);
        downLoadUtils.DownFile(new IDownListener() {
            @Override
            public void onProgress(long s, int p) {

            }

            @Override
            public void onFailed(long s, int p) {

            }

            @Override
            public void Finished(long s, String path) {
                clickListener.onItemImage(item, path);
            }

            @Override
            public void Canceled(long s) {

            }
        });

    }

    @SuppressLint("")
    private void init() {
        rvBackground = mRoot.findViewById(R.id.rv_background);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rvBackground.setLayoutManager(linearLayoutManager);
        listBackgroundAdapter = new ListBackgroundAdapter(getContext(), Glide.with(this));
        rvBackground.setAdapter(listBackgroundAdapter);
    }

    private void initInfo() {
        Context context = getContext();
        // Without a context or a category there is nothing to load, so the mask view is shown
        // instead.
        if (context == null || mISortApi == null) {
            $(R.id.mask).setVisibility(View.VISIBLE);
            return;
        }
        mSortModel = new SortModel(context, null, mDataUrl, StringDecoder.decode("", ""), new SortModel.DataCallBack() {
            @Override
            public void onData(List list, String s) {
                // An empty result leaves the current list as it is; a non-empty one replaces
                // mAETemplateList and pushes it to the adapter.
                if (list.size() > 0) {
                    mAETemplateList.clear();
                    mAETemplateList.addAll(list);
                    listBackgroundAdapter.addStyles(mAETemplateList);
                }
            }

            @Override
            public void onFailed(String failed) {

            }
        });
        // The category id selects which templates SortModel fetches from mDataUrl.
        mSortModel.getTemplate(mISortApi.getId(), StringDecoder.decode("", ""));
    }

    public interface ClickListener {
        void onItemImage(int item, String path);

    }

    @Override
    public void onClick(View v) {
    }

    public static ListBackgroundFragment newInstance(String url, ISortApi iSortApi, int item) {
        ListBackgroundFragment ListBackgroundFragment = new ListBackgroundFragment();
        Bundle args = new Bundle();
        args.putString(DATA_URL, url);
        args.putParcelable(ISORTAPI, iSortApi);
        args.putInt(StringDecoder.decode("", ""), item);
        ListBackgroundFragment.setArguments(args);
        return ListBackgroundFragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (getArguments() != null) {
            mISortApi = getArguments().getParcelable(ISORTAPI);
            mDataUrl = getArguments().getString(DATA_URL);
            item = getArguments().getInt(StringDecoder.decode("", ""));
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        mRoot = inflater.inflate(R.layout.vemultitrack_book_fragment_list_background, container, false);
        init();
        onListener();
        initInfo();
        return mRoot;
    }

    public void onListener() {
        listBackgroundAdapter.setListener((position, aeTemplate) -> {
            // The cache file name depends only on the template's file address, so the same
            // template maps to the same path on every tap and a repeat pick skips the download.
            String path = PathUtils.getBackgroundPath(MD5.getMD5(aeTemplate.getFile()));
            File file = new File(path);
            if (file.exists()) {
                clickListener.onItemImage(item, path);
            } else
                downFile(position, aeTemplate.getFile(), path);
        });
    }

    public void setClickListenr(ClickListener clickListenr) {
        this.clickListener = clickListenr;
    }

    public void setListRecovery(){
        // Used by the host to reset this page's checked position to -1 when another page picks an
        // image; the null check covers calls made before onCreateView has created the adapter.
        if(listBackgroundAdapter != null)listBackgroundAdapter.setChecked(-1);
    }

}
