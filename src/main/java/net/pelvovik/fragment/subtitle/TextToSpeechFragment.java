/*
 * Turns subtitle text into a synthesized speech clip and attaches it to the subtitle being edited.
 * The host first calls setText with a template or word item and an optional existing SoundInfo,
 * which fixes the text, rate and pitch. initView builds the language list, the two sliders and the
 * TextToSpeech engine, whose onInit then picks a voice. Audition speaks the text aloud; confirming
 * writes it to a temp file on a background thread, and two seconds later the handler runs
 * onBackPressed, which measures the file and adds or replaces the clip through the
 * VideoHandlerListener set in onAttach.
 */
package net.pelvovik.fragment.subtitle;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.speech.tts.TextToSpeech;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.core.content.res.ResourcesCompat;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import StringResolver.StringDecoder;

import com.alvaza.VirtualAudio;
import com.alvaza.base.lib.utils.ThreadPoolUtils;
import com.alvaza.models.caption.CaptionItem;

import java.io.File;
import java.util.ArrayList;
import java.util.Locale;

import net.pelvovik.R;
import net.pelvovik.adapter.LanguageAdapter;
import net.pelvovik.api.SdkEntry;
import net.pelvovik.fragment.edit.BaseFragment;
import net.pelvovik.listener.OnItemClickListener;
import net.pelvovik.listener.VideoHandlerListener;
import net.pelvovik.model.SoundInfo;
import net.pelvovik.model.WordInfoExt;
import net.pelvovik.model.WordTemplateInfo;
import net.pelvovik.ui.ExtSeekBar2;
import net.pelvovik.utils.PathUtils;
import net.pelvovik.utils.SysAlertDialog;
import net.pelvovik.utils.Utils;
import net.pelvovik.vm.TTSViewModel;

/**
 * 文字转语音
 */
public class TextToSpeechFragment extends BaseFragment implements View.OnClickListener, TextToSpeech.OnInitListener {
    /**
     * Message code posted by the confirm task's onEnd and matched in mHandler, which reacts by
     * calling onBackPressed.
     */
    private final int MSG_SAVE = 1;
    private VideoHandlerListener mListener;

    private WordTemplateInfo mWordTemplateInfo;
    private WordInfoExt mWordInfo;
    /**
     * Lets the error branch of onInit launch its intents at most once, because it is cleared there
     * and never set back.
     */
    private boolean isInit = true;

    private ExtSeekBar2 mSpeedSb;
    private ExtSeekBar2 mPitchSb;

    private String mText;

    private SoundInfo mSoundinfo;

    /**
     * Path of the synthesized file: set on the background thread, read in onBackPressed and reset
     * to null at its end.
     */
    private String path;

    /**
     * Half-scale rate: every value handed to the engine or stored in a SoundInfo is this times 2,
     * so 1.0 becomes 2.0.
     */
    private float textToSpeechRate = 1.0f;// 语速
    private TextToSpeech textToSpeech;
    private float mPitch = 1.0f;
    private Dialog dialog;

    /**
     * Clip length derived in onBackPressed from the media info of the synthesized file.
     */
    private int speechTime = 0;
    /**
     * Chooses which source object supplies start and id and later receives the speech path; set
     * only by setText.
     */
    private boolean isWordInfoExt = false;
    /**
     * Bound to the thread that builds the fragment, so the delayed save message runs onBackPressed
     * there rather than on the pool thread.
     */
    private Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == MSG_SAVE) {
                onBackPressed();
            }
            return false;
        }
    });
    private boolean isPad = false;
    private RecyclerView mLanguage;
    private LanguageAdapter mLanguageAdapter;
    private TextView mAudition;
    private TTSViewModel mViewModel;
    /**
     * Gates audition: set by onInit and by switchLanguage from the result of applying a language.
     */
    private boolean mIsSetVoiceSuccessfully = false;
    private boolean mIsToast = false;

    /**
     * Builds a new clip that starts with the subtitle and lasts speechTime; for example start 5000
     * and speechTime 3200 give end 8200 and trimEnd 3200. It is added through addFictitiousCv, a
     * copy is kept in mSoundinfo, and onSure finishes the edit.
     */
    private void addTextToSpeech() {
        SoundInfo info = new SoundInfo();
        int start = isWordInfoExt ? mWordInfo.getStart() : mWordTemplateInfo.getStart();
        info.setStart(start);
        info.setEnd(start + speechTime);
        info.setTrimEnd(speechTime);
        info.setId(isWordInfoExt ? mWordInfo.getId() : mWordTemplateInfo.getId());
        info.setName(mText);
        info.setPath(path);
        info.setTextToSpeechRate(textToSpeechRate * 2);
        info.setTextToSpeechPitch(mPitch);
        mListener.getParamHandler().addFictitiousCv(info, true);
        mSoundinfo = new SoundInfo(info);

        onSure();
    }

    /**
     * Same as addTextToSpeech, but reuses the start and id of the existing clip and replaces it
     * instead of adding a second one.
     */
    private void addToSpeech() {
        SoundInfo info = new SoundInfo();
        info.setStart(mSoundinfo.getStart());
        info.setEnd(mSoundinfo.getStart() + speechTime);
        info.setTrimEnd(speechTime);
        info.setId(mSoundinfo.getId());
        info.setName(mText);
        info.setPath(path);
        info.setTextToSpeechRate(textToSpeechRate * 2);
        info.setTextToSpeechPitch(mPitch);
        mListener.getParamHandler().replaceFictitiousCv(info, true);
        mSoundinfo = new SoundInfo(info);

        onSure();
    }

    private void initView() {
        mLanguage = (RecyclerView) $(R.id.rv_language);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mLanguage.setLayoutManager(layoutManager);
        mLanguageAdapter = new LanguageAdapter(mContext);
        // Languages come from the ViewModel, and each clicked item is passed on as a String to
        // switchLanguage.
        mLanguageAdapter.addAll(mViewModel.getLanguageList());
        mLanguage.setAdapter(mLanguageAdapter);
        mLanguageAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position, Object o) {
                String language = (String) o;
                switchLanguage(language);
            }
        });
        mAudition = (TextView) $(R.id.btnApplyAll);
        mAudition.setVisibility(View.VISIBLE);
        Drawable right = ResourcesCompat.getDrawable(mContext.getResources(), R.drawable.ic_audition, null);
        if (right != null) {
            // setCompoundDrawables draws using the drawable's own bounds, so they must be set here
            // or the icon would not show.
            right.setBounds(0, 0, right.getMinimumWidth(), right.getMinimumHeight());
        }
        mAudition.setCompoundDrawables(right, null, null, null);
        mAudition.setText(getResources().getString(R.string.audition));
        ((TextView) $(R.id.tvTitle)).setText(getResources().getString(R.string.sub_menu_text_to_speech));
        // The engine starts asynchronously, and onInit is called later with the outcome; audition
        // and synthesis depend on that callback.
        textToSpeech = new TextToSpeech(getContext(), this);
        mAudition.setOnClickListener(this);
        $(R.id.btnSure).setOnClickListener(this);

        mSpeedSb = (ExtSeekBar2) $(R.id.speed);
        mPitchSb = (ExtSeekBar2) $(R.id.pitch);
        mSpeedSb.setFictitiousCv(true);
        mPitchSb.setFictitiousCv(true);
        // Both sliders map progress 0..190 through progress / 95 + 0.1, so 0 gives 0.1, 95 gives
        // 1.1 and 190 gives 2.1.
        mSpeedSb.setMax(190);
        mPitchSb.setMax(190);
        mSpeedSb.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser) {
                    // Only user drags change the rate, so setProgress calls from code leave the
                    // stored value untouched.
                    textToSpeechRate = (float) progress * 1.0f / (mSpeedSb.getMax() * 1.0f / 2) + 0.1f;
                    new StringBuilder().append(StringDecoder.decode("", "")).append(textToSpeechRate);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        mPitchSb.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser) {
                    mPitch = (float) progress * 1.0f / (mPitchSb.getMax() * 1.0f / 2) + 0.1f;
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        // Puts the current values on the sliders; rate 1.0 gives 1.0 / 2 * 190 = 95.
        setProgress();
    }

    public static TextToSpeechFragment newInstance() {
        return new TextToSpeechFragment();
    }

    /**
     * Asks whether to reuse the existing clip: the first listener replaces it through addToSpeech
     * and the second adds a new one. The dialog cannot be cancelled, so one of the two must be
     * chosen.
     */
    private void onShowAlert() {
        Dialog dialog = SysAlertDialog.createAlertDialog(mContext, (dialog1, which) -> {
            addToSpeech();
            dialog1.dismiss();
        }, (dialog1, which) -> {
            addTextToSpeech();
            dialog1.dismiss();
        });
        dialog.setCancelable(false);
        dialog.show();
    }

    /**
     * Stores the speech path on whichever source is active and flags it, refreshes the editor, and
     * clears the container, ignoring any exception. It then reports success and selects ids in
     * this order: sound, word, template. onSelectData runs once for each of them that is not null.
     */
    private void onSure() {
        if (isWordInfoExt) {
            mWordInfo.setSpeechPath(path);
            mWordInfo.setCV(true);
        } else {
            mWordTemplateInfo.setSpeechPath(path);
            mWordTemplateInfo.setCv(true);
        }
        mListener.onRefresh(false);
        mListener.getEditor().refresh();
        try {
            mListener.getContainer().removeAllViews();
        } catch (Exception ex) {
        }
        mListener.onSure(true);

        if (mSoundinfo != null)
            mListener.onSelectData(mSoundinfo.getId());
        if (mWordInfo != null)
            mListener.onSelectData(mWordInfo.getId());
        if (mWordTemplateInfo != null)
            mListener.onSelectData(mWordTemplateInfo.getId());
    }

    private void setDialog() {
        // Loading dialog kept in a field so that onBackPressed can dismiss it once the clip is
        // added.
        dialog = SysAlertDialog.createAlertDialog(mContext, R.drawable.vemultitrack_ic_loading_black);
        dialog.setCancelable(false);
        dialog.show();
    }

    private void setProgress() {
        if (mSpeedSb != null)
            mSpeedSb.setProgress((int) (textToSpeechRate / (float) 2 * mSpeedSb.getMax()));
        if (mPitchSb != null)
            mPitchSb.setProgress((int) (mPitch / (float) 2 * mSpeedSb.getMax()));
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host activity must implement VideoHandlerListener, or this cast throws
        // ClassCastException.
        mListener = (VideoHandlerListener) context;
    }


    @Override
    public int onBackPressed() {
        // With a synthesized file, its media info is scaled by 1000 and truncated, so 3.25 gives
        // 3250. Only a positive length adds or replaces a clip. Without a file, the host is told
        // no change was made. The path is always cleared and -1 returned.
        if (!TextUtils.isEmpty(path)) {
            speechTime = (int) (VirtualAudio.getMediaInfo(path, null) * 1000f);
            if (speechTime > 0) {
                if (mSoundinfo != null) {
                    onShowAlert();
                } else {
                    addTextToSpeech();
                }
                dialog.dismiss();
            }
        } else {
            mListener.onSure(false);
        }
        path = null;
        return -1;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btnApplyAll) {
            // Shows a toast and returns when no voice is usable yet, so the engine never gets text
            // it cannot speak.
            if (!mIsSetVoiceSuccessfully && !mIsToast) {
                mIsToast = false;
                Toast.makeText(mContext, StringDecoder.decode("", ""), Toast.LENGTH_LONG).show();
                return;
            }
            // Plays only when idle; QUEUE_FLUSH drops anything queued before it.
            if (null != textToSpeech && !textToSpeech.isSpeaking()) {
                textToSpeech.stop();//朗读前停止当前朗读音频
                textToSpeech.setPitch(mPitch);
                textToSpeech.setSpeechRate(textToSpeechRate * 2);//设置朗读语速

                //朗读
                textToSpeech.speak(mText, TextToSpeech.QUEUE_FLUSH, null);
            }
        } else if (id == R.id.btnSure) {
            // Synthesizes again only when there is no clip or the rate, pitch or text differ from
            // the stored clip. Otherwise the host is told nothing changed.
            if (mSoundinfo == null || textToSpeechRate != mSoundinfo.getTextToSpeechRate() ||
                    mPitch != mSoundinfo.getTextToSpeechPitch() || !mText.equals(mSoundinfo.getName())) {
                setDialog();
                ThreadPoolUtils.execute(new ThreadPoolUtils.ThreadPoolRunnable() {
                    @Override
                    public void onBackground() {
                        textToSpeech.stop();

                        // The file name joins the text's hash, Utils.getId() and a decoded suffix
                        // inside the temp directory.
                        path = PathUtils.getFilePath(PathUtils.getRdTempPath(), mText.hashCode() + Utils.getId() + StringDecoder.decode("", ""));
                        textToSpeech.setPitch(mPitch);
                        textToSpeech.setSpeechRate(textToSpeechRate * 2);//设置朗读语速
                        textToSpeech.synthesizeToFile(mText, null, new File(path), StringDecoder.decode("", ""));
                    }

                    @Override
                    public void onEnd() {
                        super.onEnd();
                        mHandler.removeMessages(MSG_SAVE);
                        // Clears any pending save message first, so repeated confirms lead to only
                        // one onBackPressed, two seconds after the task ends.
                        mHandler.sendEmptyMessageDelayed(MSG_SAVE, 2000);
                    }
                });
            } else {
                mListener.onSure(false);
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // The UI config picks between the tablet and phone layouts; the ViewModel must exist
        // before initView reads the language list.
        isPad = SdkEntry.getSdkService().getUIConfig().isPad();
        mViewModel = new ViewModelProvider(this).get(TTSViewModel.class);
        if (isPad)
            mRoot = inflater.inflate(R.layout.fragment_edit_pad_text_to_speech, container, false);
        else
            mRoot = inflater.inflate(R.layout.fragment_edit_text_to_speech, container, false);
        initView();
        return mRoot;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops every source and the engine, so setText must be called again before the fragment
        // is reused.
        mSoundinfo = null;
        mWordInfo = null;
        mWordTemplateInfo = null;
        textToSpeech = null;
    }

    @Override
    public void onInit(int status) {
        // Tries Chinese first; missing data or no support leaves audition disabled.
        if (status == TextToSpeech.SUCCESS) {
            int result = textToSpeech.setLanguage(Locale.CHINESE);
            //设置发音语言
            mIsSetVoiceSuccessfully = true;
            if (result == TextToSpeech.LANG_MISSING_DATA || result == TextToSpeech.LANG_NOT_SUPPORTED) {
                mIsSetVoiceSuccessfully = false;
            }
        } else if (status == TextToSpeech.ERROR && isInit) {
            textToSpeech = null;
            isInit = false;
            try {
                Intent intent = new Intent();
                intent.setAction(StringDecoder.decode("", ""));
                startActivityForResult(intent, 0);
            } catch (ActivityNotFoundException e2) {
                // No activity handles the intent: try the fallback intents in turn
                Uri uri = Uri.parse(StringDecoder.decode("", ""));
                Intent fallbackIntent = new Intent(StringDecoder.decode("", ""), uri);
                fallbackIntent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_MULTIPLE_TASK
                        | Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
                try {
                    startActivity(fallbackIntent);
                } catch (ActivityNotFoundException e1) {
                    Intent lastFallbackIntent = new Intent(StringDecoder.decode("", ""), Uri.parse(StringDecoder.decode("", "")));
                    startActivity(lastFallbackIntent);
                }
            }
        }
    }

    /**
     * A word item takes priority over a template; its text falls back to the hint when null. For a
     * template, each caption item contributes its text, or its hint when the text is null,
     * followed by a decoded separator. An empty or null caption list gives an empty string. Rate
     * and pitch come from the existing clip or default to 1.0.
     */
    public void setText(WordTemplateInfo wordTemplateInfo, WordInfoExt wordInfoExt, SoundInfo info) {
        mWordTemplateInfo = wordTemplateInfo;
        mWordInfo = wordInfoExt;
        mSoundinfo = info;
        if (wordInfoExt != null) {
            isWordInfoExt = true;
            mText = wordInfoExt.getText();
            if (mText == null)
                mText = mWordInfo.getHintText();
        } else if (wordTemplateInfo != null) {
            isWordInfoExt = false;
            ArrayList<CaptionItem> list = mWordTemplateInfo.getCaption().getCaptionAll();
            StringBuilder builder = new StringBuilder();
            if (list != null && list.size() > 0) {
                for (CaptionItem captionItem : list) {
                    if (captionItem.getTextContent() == null)
                        builder.append(captionItem.getHintContent());
                    else
                        builder.append(captionItem.getTextContent());
                    builder.append(StringDecoder.decode("", ""));
                }
            }
            mText = builder.toString();
            new StringBuilder().append(StringDecoder.decode("", "")).append(mText);
        }

        if (info == null) {
            textToSpeechRate = 1.0f;
            mPitch = 1.0f;
        } else {
            textToSpeechRate = info.getTextToSpeechRate();
            mPitch = info.getTextToSpeechPitch();
        }
        // Safe to call before the view exists, because setProgress checks both sliders for null.
        setProgress();
    }

    public void switchLanguage(String language) {
        // Only LANG_AVAILABLE and LANG_COUNTRY_AVAILABLE count as success; any other result,
        // including variant-level availability, disables audition.
        int result = mViewModel.setLanguage(language, textToSpeech);
        if (result != TextToSpeech.LANG_AVAILABLE && result != TextToSpeech.LANG_COUNTRY_AVAILABLE)
            mIsSetVoiceSuccessfully = false;
        else
            mIsSetVoiceSuccessfully = true;
        mIsToast = false;
    }
}
