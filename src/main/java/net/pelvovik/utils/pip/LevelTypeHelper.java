/*
 * Shows a small drop-down popup where the user picks whether an action applies to the selected
 * timeline item alone or to all tracks. getMode maps an IPip item to an integer code, getSelfMsg
 * turns that code (and the item, for code 12) into the label of the "self" checkbox, and show
 * builds the popup, pre-checks the option the LevelTypCallback reports and returns the user's pick
 * through that callback. Each show call overwrites the checkbox and popup fields.
 */
package net.pelvovik.utils.pip;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.PopupWindow;

import net.pelvovik.R;
import net.pelvovik.model.CollageInfo;
import net.pelvovik.model.ExtEffectInfo;
import net.pelvovik.model.FilterInfo;
import net.pelvovik.model.GraffitiInfo;
import net.pelvovik.model.IPip;
import net.pelvovik.model.MOInfo;
import net.pelvovik.model.ParticleInfo;
import net.pelvovik.model.StickerInfo;
import net.pelvovik.model.WordInfoExt;
import net.pelvovik.model.WordTemplateInfo;
import net.pelvovik.model.doodle.DoodleInfo;

public class LevelTypeHelper {

    private float bgAlpha = 1f;
    private boolean bright = false;
    private static final long DURATION = 500L;
    private static final float START_ALPHA = 0.6f;
    private static final float END_ALPHA = 0.8f;

    private CheckBox cbSelf;
    private CheckBox cbAllTrack;

    // type codes are the ones returned by getMode
    private String getSelfMsg(int type){
        if (type == 3){
            return mContext.getString(R.string.vemultitrack_level_type_self,mContext.getString(R.string.vemultitrack_level_type_text));
        } else if (type == 3001){
            return mContext.getString(R.string.vemultitrack_level_type_self, mContext.getString(R.string.edit_menu_subtitle_template));
        }else if (type == 5) {
            return mContext.getString(R.string.vemultitrack_level_type_self, mContext.getString(R.string.edit_menu_pip));
        } else if (type == 6){
            return mContext.getString(R.string.vemultitrack_level_type_self, mContext.getString(R.string.edit_menu_effect));
        } else if (type == 7){
            return mContext.getString(R.string.vemultitrack_level_type_self, mContext.getString(R.string.edit_menu_filter));
        } else if (type == 12){
            return mContext.getString(R.string.vemultitrack_level_type_self, mContext.getString(R.string.edit_menu_doodle));
        } else if (type == 9){
            return mContext.getString(R.string.vemultitrack_level_type_self, mContext.getString(R.string.edit_menu_mosaic));
        }else if (type == 16){
            return mContext.getString(R.string.vemultitrack_level_type_self, mContext.getString(R.string.edit_menu_particle));
        }else{
            // Any other code, including -1 from getMode, still formats the template, with an empty
            // name.
            return mContext.getString(R.string.vemultitrack_level_type_self,"");
        }
    }

    /**
     * Only code 12 looks at the item: a GraffitiInfo gets edit_menu_doodle and anything else gets
     * vemultitrack_doodle, so a DoodleInfo (code 12 from getMode) gets vemultitrack_doodle. Every
     * other code goes to the one-argument overload.
     */
    public String getSelfMsg(int type,IPip pip){
        if (type == 12){
            return mContext.getString(R.string.vemultitrack_level_type_self,mContext.getString(pip instanceof GraffitiInfo?R.string.edit_menu_doodle:R.string.vemultitrack_doodle));
        }else{
            return getSelfMsg(type);
        }
    }

    private Context mContext;
    public LevelTypeHelper(Context context) {
        mContext = context;
    }

    /**
     * The instanceof tests run in order and the first match wins; WordInfoExt and StickerInfo
     * share code 3, and DoodleInfo and GraffitiInfo share 12.
     */
    public static int getMode(IPip pip){
        if (pip instanceof WordInfoExt ||pip instanceof StickerInfo){
            return 3;
        }else if (pip instanceof WordTemplateInfo){
            return 3001;
        }else if (pip instanceof CollageInfo) {
            return 5;
        } else if (pip instanceof ExtEffectInfo) {
            return 6;
        } else if (pip instanceof FilterInfo){
            return 7;
        } else if (pip instanceof DoodleInfo||pip instanceof GraffitiInfo){
            return 12;
        } else if (pip instanceof MOInfo){
            return 9;
        }else if (pip instanceof ParticleInfo){
            return 16;
        }else{
            // A null pip fails every test and ends here.
            return -1;
        }
    }


    private PopupWindow popupWindow;

    public void show(View anchor , int type,IPip pip,LevelTypCallback callback){
        View contentView = LayoutInflater.from(mContext).inflate(R.layout.vemultitrack_level_pop_layout, null);

        cbSelf = contentView.findViewById(R.id.cbTypeSelf);
        // The lambda reads the popupWindow field at click time, after it has been assigned below.
        // The popup closes before the callback gets true for the self choice.
        cbSelf.setOnClickListener(v -> {
            popupWindow.dismiss();
            callback.onType(true);
        });
        cbAllTrack = contentView.findViewById(R.id.cbTypeAllTrack);
        cbAllTrack.setOnClickListener(v -> {
            popupWindow.dismiss();
            callback.onType(false);
        });
        cbSelf.setText(getSelfMsg(type,pip));
        // Exactly one box starts checked: true from the callback selects self, false selects all
        // tracks.
        if (callback.getType()){
            cbSelf.setChecked(true);
            cbAllTrack.setChecked(false);
        }else{
            cbSelf.setChecked(false);
            cbAllTrack.setChecked(true);
        }

        // The popup is focusable, so it takes input while open; with outside touch enabled and the
        // background set below, a touch outside closes it.
        popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,true);
        popupWindow.setTouchable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));
        int[] location = new int[2];
        anchor.getLocationInWindow(location);
        popupWindow.showAsDropDown(anchor,0,0);
        // Set after showing, so it runs on every dismissal, whether from a checkbox click or an
        // outside touch.
        popupWindow.setOnDismissListener(() -> {
            toggleBright();
        });
        bright = false;
        toggleBright();
    }

    public void toggleBright(){
    }

    /**
     * onType gets true for the selected item only and false for all tracks; getType is read once
     * per show to pre-check a box.
     */
    public interface LevelTypCallback{
        void onType(boolean type);
        boolean getType();
    }


}
