/*
 * Fetches a remote music category through SortModelEx and fills the shared music list. initView
 * prepares the list and loading view, then initData starts the request. On success each item gets
 * a default cover if it has none and a local path before the items are added. On failure the
 * message is shown in the loading view.
 */
package net.pelvovik.demo.music;

import android.text.TextUtils;
import android.view.View;

import StringResolver.StringDecoder;

import java.util.ArrayList;
import java.util.List;

import net.pelvovik.R;
import net.pelvovik.api.SdkEntry;
import net.pelvovik.manager.UIConfiguration;
import net.pelvovik.model.ICategoryApi;
import net.pelvovik.model.ISortApi;
import net.pelvovik.model.SortModelEx;
import net.pelvovik.mvp.model.SortModel;
import net.pelvovik.utils.PathUtils;

public class MusicPopularFragment extends MusicBaseFragment {

    private void initData() {
        UIConfiguration config = SdkEntry.getSdkService().getUIConfig();
        // The category model is built from the resource-type and effect URLs in the SDK UI
        // configuration.
        SortModelEx category = new SortModelEx(getContext(), config.mResTypeUrl, config.mEffectUrl, StringDecoder.decode("", ""), new SortModel.DataCallBack() {
            @Override
            public void onData(List list, String key) {
                ArrayList<ICategoryApi> arrayList = new ArrayList<>();
                // Each element is cast to ICategoryApi, so the callback expects only that type in
                // the list.
                for (Object obj : list) {
                    ICategoryApi categoryApi = (ICategoryApi) obj;
                    if (TextUtils.isEmpty(categoryApi.getCover())) {
                        categoryApi.setCoverId(R.drawable.ic_music_cover);
                    }
                    // The local path is derived from the item's file field by PathUtils and set on
                    // every item.
                    String musicPath = PathUtils.getMusicPath(categoryApi.getFile());
                    categoryApi.setLocalPath(musicPath);
                    arrayList.add(categoryApi);
                }
                mMusicAdapter.addDataAll(arrayList);
                musicEmpty(arrayList.size() <= 0);
                loadingVisible(false);
            }

            @Override
            public void onFailed(String str) {
                loadingMsg(str);
            }
        });
        // Starts the request; results come back through the DataCallBack above, and loading stays
        // visible on failure with the message shown.
        category.getCategory(new ISortApi("", ""));
    }

    public static MusicPopularFragment newInstance() {
        return new MusicPopularFragment();
    }

    @Override
    public void initView(View view) {
        initRecycler();
        initLoading();
        initData();
    }
}
