/*
 * Shows template preview cards plus a footer from the base class. Each card has a scaled cover
 * icon, a summary of how many videos, images and text parts the template needs, a repeat switch
 * and an action button. The sameStyle flag switches every card between a compact form that hides
 * the switch and tips, and a full form filled in by ViewHolder.bindInfo. A PreviewClickListener is
 * attached to the button and also kept in the root view's tag, and binding updates its position
 * and holder. A click copies the repeat switch state into the template before passing the template
 * to the listener.
 */
package net.dalrivio.lite.adapter;

import StringResolver.StringDecoder;
import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.bumptech.glide.RequestManager;

import java.util.List;

import image.ImageLoader;
import net.dalrivio.lite.R;
import net.dalrivio.lite.ui.exoplayer.ExtExoPlayerView;
import net.dalrivio.publik.adapter.BaseRVAdapter;
import net.dalrivio.publik.model.particle.AETemplateInfo;
import app.media5.MediaUtils;

public class AEPreviewAdapter extends BasePageAdapter<AETemplateInfo> {
    public static class ViewHolder extends PageViewHolder {
        public ImageView iconView;
        public ExtExoPlayerView playerView;
        public TextView mediaInfoView;
        public Switch repeatSwitch;
        public Button previewButton;
        public TextView tipsView;

        public ViewHolder(View itemView) {
            super(itemView);
            // Each child is looked up once and cast to its widget type, so the layout must hold
            // that widget kind under each id.
            iconView = (ImageView) MediaUtils.findView(itemView, R.id.ivItemImage);
            playerView = (ExtExoPlayerView) MediaUtils.findView(itemView, R.id.exoPlayer);
            mediaInfoView = (TextView) MediaUtils.findView(itemView, R.id.aeMedia);
            repeatSwitch = (Switch) MediaUtils.findView(itemView, R.id.swAERepeat);
            previewButton = (Button) MediaUtils.findView(itemView, R.id.btnPreview);
            tipsView = (TextView) MediaUtils.findView(itemView, R.id.aeTvTips);
        }

        public static Button getPreviewButton(ViewHolder holder) {
            return holder.previewButton;
        }

        public static Switch getRepeatSwitch(ViewHolder holder) {
            return holder.repeatSwitch;
        }

        public void bindInfo(AETemplateInfo templateInfo, RequestManager requestManager) {
            // The icon is requested at 60 percent of the cover size, truncated to int: a 1000 by
            // 500 cover gives 600 by 300.
            ImageLoader.loadScaled(requestManager, iconView, templateInfo.getIconPath(), false,
                    (int) (templateInfo.getCoverWidth() * 0.6f), (int) (templateInfo.getCoverHeight() * 0.6f), 2);
            int imageNum = templateInfo.getPicNum();
            int videoNum = templateInfo.getVideoNum();
            StringBuffer buffer = new StringBuffer();
            Resources resources = itemView.getContext().getResources();
            // The summary is built in order: the video phrase, then the image phrase joined by the
            // "and" string when videos come first, then the text note on a new line. With 2
            // videos, 3 images and text parts, the first line reads video phrase, "and", image
            // phrase, and the text note sits on a second line.
            if (videoNum > 0) {
                buffer.append(resources.getString(R.string.veliteuisdk_ae_mode_media, templateInfo.getVideoNum()));
            }

            if (imageNum > 0) {
                buffer.append((templateInfo.getVideoNum() > 0 ? resources.getString(R.string.velite_and) : "") + resources.getString(R.string.veliteuisdk_ae_media_image, templateInfo.getPicNum()));
            }
            if (templateInfo.getTextNum() > 0) {
                // With no videos or images the text note starts the buffer with no leading
                // newline.
                buffer.append((buffer.length() > 0 ? "\n" : "") + resources.getString(R.string.veliteuisdk_ae_media_word));
            }
            mediaInfoView.setText(buffer.toString());

            // Every bind resets the switch to off, so any rebind, including a payload rebind,
            // clears a choice the user made.
            repeatSwitch.setChecked(false);
            // Visible when the template needs no video and no text, whatever its image count.
            repeatSwitch.setVisibility(hasNoMedia(templateInfo) ? View.VISIBLE : View.GONE);
        }

        public final boolean hasNoMedia(AETemplateInfo templateInfo) {
            // The image count is not checked, so a template needing only images also returns true.
            return templateInfo.getVideoNum() == 0 && templateInfo.getTextNum() == 0;
        }
    }

    public LayoutInflater inflater;
    public final RequestManager requestManager;

    public AEPreviewAdapter(Context context, RequestManager requestManager) {
        this.requestManager = requestManager;
    }


    public String logTag = StringResolver.StringDecoder.decode("", "");

    @Override
    public PageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 0) {
            if (inflater == null) {
                inflater = LayoutInflater.from(parent.getContext());
            }
            View root = inflater.inflate(R.layout.veliteuisdk_item_ae_holder_layout, parent, false);
            ViewHolder holder = new ViewHolder(root);
            PreviewClickListener clickListener = new PreviewClickListener();
            // The listener goes on the button only; the root tag is just where bindItem finds it
            // again.
            ViewHolder.getPreviewButton(holder).setOnClickListener(clickListener);
            root.setTag(clickListener);
            return holder;
        } else if (viewType == 1) {
            return createFooterHolder(parent);
        }
        return null;
    }

    public AETemplateInfo getItem(int position) {
        // Positions at or past the list size, such as the footer's, return null.
        if (dataList.size() > position) {
            return dataList.get(position);
        } else {
            return null;
        }
    }

    /**
     * When true, every card binds in the compact same-style form; setSameStyle does not redraw
     * existing cards by itself.
     */
    public boolean sameStyle = false;

    public void setSameStyle(boolean sameStyle) {
        this.sameStyle = sameStyle;
    }

    public void replaceItem(int position, AETemplateInfo info) {
        // Removing and then inserting at the same index keeps the other items in place; an index
        // at or past the size is ignored, and no notify call is made, so the change shows on the
        // next bind.
        if (position < dataList.size()) {
            dataList.remove(position);
            dataList.add(position, info);
        }
    }

    @Override
    public void onBindViewHolder(PageViewHolder holder, int position) {
        if (holder instanceof ViewHolder) {
            ViewHolder mediaViewHolder = (ViewHolder) holder;
            bindItem(mediaViewHolder, position);
        } else if (holder instanceof FooterViewHolder) {
            FooterViewHolder camera = (FooterViewHolder) holder;
            bindFooter(camera, footerState);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull PageViewHolder holder, int position, @NonNull List<Object> payloads) {
        // Empty payloads mean a full bind and go to the superclass; any payload rebinds a card,
        // while the footer is rebound only when the first payload is the integer 3.
        if (payloads.isEmpty()) {
            super.onBindViewHolder(holder, position, payloads);
        } else {
            if (holder instanceof ViewHolder) {
                ViewHolder mediaViewHolder = (ViewHolder) holder;
                bindItem(mediaViewHolder, position);
            } else if (holder instanceof FooterViewHolder) {
                FooterViewHolder camera = (FooterViewHolder) holder;
                if (payloads.size() > 0) {
                    // The first payload must be an Integer for this unboxing cast.
                    int value = (int) payloads.get(0);
                    // a payload of 3 refreshes the footer only
                    if (value == 3) {
                        bindFooter(camera, footerState);
                    }
                }
            }
        }
    }

    public final void bindItem(ViewHolder holder, int position) {
        PreviewClickListener clickListener = (PreviewClickListener) holder.itemView.getTag();
        // Position and holder are refreshed on every bind, so a click on a reused view reads the
        // right item and that view's own switch.
        clickListener.setPosition(position);
        clickListener.setHolder(holder);
        AETemplateInfo templateInfo = getItem(position);

        // A null template, such as one for a position past the list, leaves the card's views as
        // they were.
        if (templateInfo != null) {
            if (sameStyle) {
                // The compact form loads the icon at the same 60 percent size as bindInfo and
                // differs only in the last argument.
                ImageLoader.loadScaled(requestManager, holder.iconView, templateInfo.getIconPath(), false,
                        (int) (templateInfo.getCoverWidth() * 0.6f), (int) (templateInfo.getCoverHeight() * 0.6f), 1);
                ViewHolder.getRepeatSwitch(holder).setVisibility(View.GONE);
                ViewHolder.getPreviewButton(holder).setText(R.string.veliteuisdk_same_style);
                holder.tipsView.setVisibility(View.GONE);
            } else {
                holder.bindInfo(templateInfo, requestManager);
                holder.tipsView.setVisibility(View.VISIBLE);
                ViewHolder.getPreviewButton(holder).setText(R.string.veliteuisdk_one_key_make);
                // Applies the same rule bindInfo used: the switch shows only when the template
                // needs neither video nor text.
                ViewHolder.getRepeatSwitch(holder).setVisibility(templateInfo.getTextNum() == 0 && templateInfo.getVideoNum() == 0 ? View.VISIBLE : View.GONE);
            }
        }
    }

    public class PreviewClickListener extends PositionClickListener {
        /**
         * Must be set by bindItem before a click, because onClick reads this holder's switch.
         */
        public ViewHolder holder;

        public void setHolder(ViewHolder holder) {
            this.holder = holder;
        }

        @Override
        public void onClick(View v) {
            // Records the selection without redrawing; with no listener set, the switch state is
            // not copied.
            checked = position;
            if (listener != null) {
                AETemplateInfo info = getItem(position);
                // The switch state is written into the template object itself, so the choice stays
                // on that item in dataList.
                info.setEnableRepeat(ViewHolder.getRepeatSwitch(holder).isChecked());
                listener.onItemClick(position, info);
            }
        }
    }
}
