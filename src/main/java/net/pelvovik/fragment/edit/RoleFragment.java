/*
 * Lets the user choose which layer an extended effect applies to: the primary media or one of the
 * picture-in-picture collages playing at the current position. loadVideo builds the candidate
 * list, with the main media first and then each collage that spans the position, and marks the
 * current choice. Item clicks and the role button rewrite the effect's apply range, its pip media
 * object and its EffectsTag pip id. They then re-insert the effect into both the editor and the
 * pip sort list. The host activity must implement VideoHandlerListener, which supplies the scene,
 * the parameters and the editor, and receives the confirm call.
 */
package net.pelvovik.fragment.edit;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import stringresolver.StringDecoder;

import com.bumptech.glide.Glide;
import com.alvaza.base.http.MD5;
import com.alvaza.models.MediaObject;

import java.util.ArrayList;
import java.util.List;

import net.pelvovik.listener.OnItemClickListener;
import net.pelvovik.R;
import net.pelvovik.adapter.RoleAdapter;
import net.pelvovik.api.SdkEntry;
import net.pelvovik.listener.PreviewPositionListener;
import net.pelvovik.listener.VideoHandlerListener;
import net.pelvovik.manager.layoutmanager.WrapContentLinearLayoutManager;
import net.pelvovik.model.CollageInfo;
import net.pelvovik.model.CoverInfo;
import net.pelvovik.model.EffectsTag;
import net.pelvovik.model.ExtEffectInfo;
import net.pelvovik.model.IPip;
import net.pelvovik.utils.BitmapUtils;
import net.pelvovik.utils.EditValueUtils;
import net.pelvovik.utils.PathUtils;
import net.pelvovik.utils.Utils;
import net.pelvovik.utils.cache.ThumbNailCache;

public class RoleFragment extends BaseFragment implements PreviewPositionListener{

    private RoleAdapter mRoleAdapter;
    /**
     * Host activity, cast in onAttach; every list, editor and ordering operation here goes through
     * it.
     */
    private VideoHandlerListener mListener;
    /**
     * Effect being edited, given through setEffectInfo; while it is null the mask stays visible
     * and clicks change nothing.
     */
    private ExtEffectInfo mEffectInfo;

    private View mMask;

    public static RoleFragment newInstance(){
        return new RoleFragment();
    }



    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast throws ClassCastException if the host context does not implement
        // VideoHandlerListener.
        mListener= (VideoHandlerListener) context;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        if (SdkEntry.getSdkService().getUIConfig().isPad()) {
            mRoot = inflater.inflate(R.layout.fragment_edit_pad_role,container,false);
        }else {
            mRoot = inflater.inflate(R.layout.fragment_edit_role,container,false);
        }
        $(R.id.btnSure).setOnClickListener(v -> onBackPressed());
        ((TextView) $(R.id.tvTitle)).setText(R.string.edit_menu_role);
        if(mListener != null){
            // Registration lets onGetPosition close this screen when playback moves; onDestroy
            // removes it again.
            mListener.registerPositionListener(this);
        }
        initView();
        return mRoot;
    }

    @Override
    public int onBackPressed() {
        // Cleared before confirming so a later position callback does not call onBackPressed a
        // second time.
        isRunning=false;
        mListener.onSure(false);
        return -1;
    }

    public void setEffectInfo(ExtEffectInfo info){
        mEffectInfo=info;
    }

    private void initView(){
        RecyclerView rvRole=$(R.id.rv_role);
        mMask = $(R.id.mask);
        Context context=getContext();
        if (context==null){
            return;
        }
        rvRole.setLayoutManager(new WrapContentLinearLayoutManager(context, RecyclerView.HORIZONTAL,false));
        mRoleAdapter =new RoleAdapter(Glide.with(this));
        // The lambda reads mEffectInfo when the click happens, so setEffectInfo may be called
        // after the view is built.
        mRoleAdapter.setOnItemClickListener((OnItemClickListener<CoverInfo>) (position, data) -> {
            if (mEffectInfo!=null&&data!=null){
                mEffectInfo.setPIPMediaobject(null);
                new StringBuilder().append(StringDecoder.decode("", "")).append(position).append(" ").append(data.getId());
                // An id of 0 selects the primary media: apply range 1, and the effect moves to the
                // front of the pip sort list.
                if (data.getId() == 0) {
                    mEffectInfo.setApplyRange(1);
                    updateEffectMain();
                } else {
                    // Any other id binds the effect to the collage with the same id, with apply
                    // range 0, its media object attached and its id kept in the tag.
                    mEffectInfo.setApplyRange(0);
                    ArrayList<CollageInfo> list = mListener.getParamHandler().getCollageList();
                    if (list != null && list.size() > 0) {
                        for (CollageInfo info : list) {
                            if (info.getId() == data.getId()) {
                                EffectsTag tag = (EffectsTag) mEffectInfo.getTag();
                                // The tag is created on demand so the pip id can be stored;
                                // loadVideo later uses it to find the checked collage.
                                if (tag == null) {
                                    tag = new EffectsTag();
                                    mEffectInfo.setTag(tag);
                                }
                                tag.setPipId(info.getId());
                                mEffectInfo.setPIPMediaobject(info.getMediaObject());
                                updateEffectGlobal();
                                break;
                            }
                        }
                    }
                    updateEffectGlobal();
                }
            }
        });
        rvRole.setAdapter(mRoleAdapter);
        // Unbinds the effect from any collage (apply range 0, no media object, pip id 0), unchecks
        // every item with -1 and re-inserts the effect globally.
        $(R.id.btn_role).setOnClickListener(v -> {
            if (mEffectInfo!=null){
                mEffectInfo.setApplyRange(0);
                mEffectInfo.setPIPMediaobject(null);
                EffectsTag tag=(EffectsTag) mEffectInfo.getTag();
                if (tag!=null){
                    tag.setPipId(0);
                }
                mRoleAdapter.setChecked(-1);
                updateEffectGlobal();
            }
        });
        loadVideo();
    }

    private void loadVideo(){
        // Position is in milliseconds: collage bounds are compared with it directly, while effect
        // times are compared after ms2s.
        int position=mListener.getCurrentPosition();
        ArrayList<CoverInfo> items=new ArrayList<>();
        List<MediaObject> object=mListener.getCurrentScene().getAllMedia();
        // The scene's first media supplies the main cover, so getAllMedia must not be empty.
        CoverInfo mainInfo = new CoverInfo(getCoverPath(object.get(0), false), getString(R.string.primary_medias));
        items.add(mainInfo);
        ArrayList<CollageInfo> infos=mListener.getParamHandler().getCollageList();
        if (infos!=null&&infos.size()>0){
            int pipStart,pipEnd;
            CoverInfo coverInfo;
            for (CollageInfo info:infos){
                pipStart = info.getStart();
                pipEnd = info.getEnd();
                // Both bounds are strict: a collage from 1000 to 3000 is listed at position 2000
                // but not at 1000 or 3000.
                if (pipStart<position&&pipEnd>position) {
                    coverInfo = new CoverInfo(getCoverPath(info.getMediaObject(), true), getString(R.string.edit_menu_pip));
                    coverInfo.setId(info.getId());
                    items.add(coverInfo);
                }
            }
        }
        mRoleAdapter.addAdd(items);
        if (mEffectInfo==null){
            mMask.setVisibility(View.VISIBLE);
        } else {
            // Inclusive second range: an effect from 2 to 5 s hides the mask at 3500 ms, since
            // that converts to 3.5.
            if (mEffectInfo.getStartTime()<= Utils.ms2s(position)&&
                    mEffectInfo.getEndTime()>=Utils.ms2s(position)){
                mMask.setVisibility(View.GONE);
            }else {
                mMask.setVisibility(View.VISIBLE);
            }
            // Apply range 0 means collage-bound. The match is by the tag's pip id when a tag
            // exists, otherwise by media object id, and i + 1 skips the main entry at adapter
            // index 0.
            if (mEffectInfo.getApplyRange() == 0) {
                MediaObject pipObject = mEffectInfo.getPIPMediaobject();
                if (pipObject != null && infos != null && infos.size() > 0) {
                    for (int i = 0; i < infos.size(); i++) {
                        CollageInfo info = infos.get(i);
                        EffectsTag tag = (EffectsTag) mEffectInfo.getTag();
                        if (tag == null) {
                            if (pipObject.getId() == info.getMediaObject().getId()) {
                                mRoleAdapter.setChecked(i + 1);
                                break;
                            }
                        } else {
                            if (tag.getPipId() == info.getId()) {
                                mRoleAdapter.setChecked(i + 1);
                                break;
                            }
                        }
                    }
                }
            } else {
                // Any non-zero range checks the main entry.
                mRoleAdapter.setChecked(0);
            }
        }
    }

    /**
     * Returns the media's thumbnail path. If no file exists there, the first cached frame found is
     * written to that path; the path is returned whether or not anything was saved.
     */
    private String getCoverPath(MediaObject object, boolean pip) {
        String covePath = PathUtils.getMediaNail(object.getMediaPath());
        if (!PathUtils.fileExists(covePath)) {
            int pipMs = 1000;
            int interval = 0;
            if (pip) {
                // Collage covers step one second scaled by PIP_WIDTH / THUMB_WIDTH and start half
                // a step in. Main covers step 1000 ms from 100 ms, trying 100, 1100, 2100 and so
                // on while below the duration in ms.
                pipMs = (int) (Utils.s2ms(1.0F) * ((float) EditValueUtils.PIP_WIDTH / EditValueUtils.THUMB_WIDTH));
                interval = pipMs / 2;
            } else {
                interval = 100;
            }
            Bitmap cover = null;
            String name = null;
            for (int start = interval; start < Utils.s2ms(object.getDurationNoneSpeed()); start += pipMs) {
                // Cache key is the MD5 of the media path followed by the offset in ms, so it must
                // match the key used when the thumbnail was cached.
                name = MD5.getMD5(object.getMediaPath() + start);
                cover = ThumbNailCache.getInstance().getCache(name);
                if (cover != null)
                    break;
            }
            if (cover != null) {
                BitmapUtils.saveBitmapToFile(cover, covePath, true);
            }
        }
        return covePath;
    }

    /**
     * Re-adds the effect's pip ahead of the list's current first entry, then moves the effect to
     * index 0; get(0) is read before the move, so it may be the effect itself if it was already
     * first.
     */
    private void updateEffectMain(){
        mListener.getEditorVideo().deletePIP(mEffectInfo.getPip(),false);
        mListener.getEditorVideo().addPip(mEffectInfo,mListener.getParamHandler().getPipSortList().get(0).getPip());
        mListener.getParamHandler().getPipSortList().remove(mEffectInfo);
        mListener.getParamHandler().getPipSortList().add(0,mEffectInfo);
    }

    private void updateEffectGlobal() {
        // Removing the effect from the editor and the list first keeps it from being found as its
        // own anchor or stored twice.
        mListener.getEditorVideo().deletePIP(mEffectInfo.getPip(), false);
        mListener.getParamHandler().getPipSortList().remove(mEffectInfo);
        IPip iPip = mListener.getParamHandler().getPipSortList().getInsertAt(2, true);
        // With no anchor from getInsertAt the effect is appended, and the editor gets a null
        // reference pip; otherwise it goes in just before the anchor.
        if (iPip == null) {
            mListener.getParamHandler().getPipSortList().add(mEffectInfo);
        } else {
            mListener.getParamHandler().getPipSortList().add(mListener.getParamHandler().getPipSortList().indexOf(iPip), mEffectInfo);
        }
        mListener.getEditorVideo().addPip(mEffectInfo, iPip != null ? iPip.getPip() : null);
    }


    @Override
    public void onGetPosition(int position) {
        // Candidates depend on the position, so any reported move while the screen is active
        // confirms and closes it.
        if (isRunning){
            onBackPressed();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if(mListener != null){
            mListener.unregisterPositionListener(this);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden){
            // Rebuilds the candidates and selection for the position current at the moment the
            // screen is shown again.
            loadVideo();
        }
    }
}
