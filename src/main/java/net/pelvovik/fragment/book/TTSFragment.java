/*
 * A text-to-speech panel. onCreateView builds the TextToSpeech engine, which answers
 * asynchronously in onInit by trying Chinese, and it also builds the view model that supplies the
 * language list. Picking a language calls switchLanguage, and the pitch and speed bars map their
 * progress to floats. "Generate" previews the content aloud through speak. "Use" synthesizes the
 * content to a temp file on a pool thread, and the result path travels through mHandler to
 * ClickListener.onUseDubbing on the handler's thread. The host must set content and the listener
 * with setClickListenr before any click.
 */
package net.pelvovik.fragment.book;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.speech.tts.TextToSpeech;
import android.speech.tts.UtteranceProgressListener;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import StringResolver.StringDecoder;

import com.alvaza.base.lib.utils.ThreadPoolUtils;

import java.io.File;
import java.util.Locale;

import net.pelvovik.R;
import net.pelvovik.adapter.LanguageAdapter;
import net.pelvovik.fragment.edit.BaseFragment;
import net.pelvovik.listener.OnItemClickListener;
import net.pelvovik.ui.ExtSeekBar2;
import net.pelvovik.utils.PathUtils;
import net.pelvovik.utils.Utils;
import net.pelvovik.vm.TTSViewModel;

public class TTSFragment extends BaseFragment implements View.OnClickListener, TextToSpeech.OnInitListener {
    private TextToSpeech textToSpeech;
    private TTSViewModel mViewModel;
    private LanguageAdapter mLanguageAdapter;
    private ExtSeekBar2 factorSeekBar, speedSeekBar;
    private TextView tvGenerateDubbing, tvGenerateDubbingOne, tvUseDubbing;
    private LinearLayout llGenerateDubbing;
    private ImageView imgClose;
    private RecyclerView rvVoice;
    private ClickListener clickListener;
    private String content;
    /**
     * Makes sure the engine-install fallback in onInit runs at most once.
     */
    private boolean isInit = true;
    private final int MSG_SAVE = 1;
    /**
     * The handler is bound to the looper of the thread that creates the fragment. Returning false
     * leaves the message to Handler.handleMessage after this callback.
     */
    private Handler mHandler = new Handler(msg -> {
        if (msg.what == MSG_SAVE) {
            clickListener.onUseDubbing((String) msg.obj);
        }
        return false;
    });
    private boolean mIsSetVoiceSuccessfully = false;//是否设置语言成功
    private boolean mIsToast = false;//未设置音色时，是否需要toast提示


    private int SetLanguage(String language) {
        int code = 0;
        // The view model applies the language to the engine and returns the TextToSpeech status
        // code, which switchLanguage then reads.
        code = mViewModel.setLanguage(language, textToSpeech);

        return code;
    }

    private void generate_dubbing() {
        // If no language has been set successfully and mIsToast is false, the user gets a toast
        // and nothing is spoken.
        if (!mIsSetVoiceSuccessfully && !mIsToast) {
            mIsToast = false;
            Toast.makeText(mContext, getString(R.string.vemultitrack_tts_language_failed), Toast.LENGTH_LONG).show();
            return;
        }
        // Playback starts only when the engine is not already speaking, so a second tap during
        // playback does nothing. The current pitch and rate are applied before every call to
        // speak.
        if (null != textToSpeech && !textToSpeech.isSpeaking()) {
            textToSpeech.stop();
            textToSpeech.setPitch(mPitch);
            textToSpeech.setSpeechRate(textToSpeechRate);
            textToSpeech.setOnUtteranceProgressListener(new UtteranceProgressListener() {
                @Override
                public void onStart(String utteranceId) {

                }

                @Override
                public void onDone(String utteranceId) {
                    // onDone runs on an engine thread, so the UI swap is posted to the handler.
                    // Passing false hides the single button and shows the group that holds the
                    // "use" action.
                    mHandler.post(() -> setGenerateDubbing(false));
                }

                @Override
                public void onError(String utteranceId) {
                    new StringBuilder().append(StringDecoder.decode("", "")).append(utteranceId);
                }
            });
            String utteranceId = Utils.getUUID();
            // QUEUE_FLUSH drops anything still queued. A result other than SUCCESS is shown to the
            // user as a device error.
            int stateCode = textToSpeech.speak(content, TextToSpeech.QUEUE_FLUSH, null, utteranceId);
            if (stateCode != TextToSpeech.SUCCESS) {
                onDeviceError();
            }
        }

    }

    private void init() {
        imgClose = mRoot.findViewById(R.id.img_close);
        rvVoice = mRoot.findViewById(R.id.rv_voice);
        factorSeekBar = mRoot.findViewById(R.id.pitch);
        speedSeekBar = mRoot.findViewById(R.id.speed);
        tvGenerateDubbing = mRoot.findViewById(R.id.tv_generate_dubbing);
        tvGenerateDubbingOne = mRoot.findViewById(R.id.tv_generate_dubbing_one);
        llGenerateDubbing = mRoot.findViewById(R.id.ll_generate_dubbing);
        tvUseDubbing = mRoot.findViewById(R.id.tv_use_dubbing);
        mLanguageAdapter = new LanguageAdapter(mContext);
        mLanguageAdapter.addAll(mViewModel.getLanguageList());
        rvVoice.setAdapter(mLanguageAdapter);
    }

    public static TTSFragment newInstance() {
        TTSFragment fragment = new TTSFragment();
        Bundle bundle = new Bundle();
        fragment.setArguments(bundle);
        return fragment;
    }

    private void onDeviceError() {
        onToast(R.string.vemultitrack_tts_not_bind);
    }

    /**
     * true shows only the single generate button, as before a preview; false shows the group with
     * regenerate and "use". reset() returns the panel to the true state.
     */
    private void setGenerateDubbing(boolean vg) {
        if (vg) {
            tvGenerateDubbingOne.setVisibility(View.VISIBLE);
            llGenerateDubbing.setVisibility(View.GONE);
        } else {
            tvGenerateDubbingOne.setVisibility(View.GONE);
            llGenerateDubbing.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 1.0 is the engine's normal pitch and rate, and it is the value used until a bar is moved.
     */
    private float mPitch = 1;
    private float textToSpeechRate = 1;

    private void setProgress() {
        if (null != speedSeekBar) {
            // Maps a value back to bar progress as value / 2 * max. With max 190, a rate of 1.0
            // gives (1/2)*190 = 95.
            speedSeekBar.setProgress((int) (((textToSpeechRate) / 2) * speedSeekBar.getMax()));
        }
        if (null != factorSeekBar) {
            factorSeekBar.setProgress((int) ((mPitch / 2) * factorSeekBar.getMax()));
        }
    }

    private void switchLanguage(String language) {

        int codeFlag = SetLanguage(language);
        // Only LANG_AVAILABLE and LANG_COUNTRY_AVAILABLE count as success. Any other code,
        // including a variant match, blocks generation.
        if (codeFlag == TextToSpeech.LANG_AVAILABLE || codeFlag == TextToSpeech.LANG_COUNTRY_AVAILABLE) {
            mIsSetVoiceSuccessfully = true;
        } else {
            mIsSetVoiceSuccessfully = false;
        }
        mIsToast = false;

    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.img_close) {
            clickListener.onClose();
        } else if (v.getId() == R.id.tv_generate_dubbing || v.getId() == R.id.tv_generate_dubbing_one) {
            generate_dubbing();
        } else if (v.getId() == R.id.tv_use_dubbing) {
            // The work runs on a pool thread. path is assigned before the listener is installed,
            // so onDone can send it with MSG_SAVE. The handler then calls onUseDubbing with that
            // path.
            ThreadPoolUtils.execute(new ThreadPoolUtils.ThreadPoolRunnable() {
                String path;

                @Override
                public void onBackground() {
                    textToSpeech.stop();
                    // The file name joins the content's hash, Utils.getId() and a decoded suffix
                    // inside the temp directory.
                    path = PathUtils.getFilePath(PathUtils.getRdTempPath(),
                            content.hashCode() + Utils.getId() + StringDecoder.decode("", ""));
                    textToSpeech.setPitch(mPitch);
                    textToSpeech.setSpeechRate(textToSpeechRate);
                    textToSpeech.setOnUtteranceProgressListener(new UtteranceProgressListener() {
                        @Override
                        public void onStart(String utteranceId) {

                        }

                        @Override
                        public void onDone(String utteranceId) {
                            mHandler.obtainMessage(MSG_SAVE, path).sendToTarget();
                        }

                        @Override
                        public void onError(String utteranceId) {
                            new StringBuilder().append(StringDecoder.decode("", "")).append(utteranceId);
                        }
                    });
                    // onDone fires once the engine has finished writing the file.
                    textToSpeech.synthesizeToFile(content, null, new File(path), StringDecoder.decode("", ""));
                }
            });
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        mRoot = inflater.inflate(R.layout.vemultitrack_fragment_tts, container, false);
        // The engine is not ready on return; it reports through onInit on this fragment.
        textToSpeech = new TextToSpeech(getContext(), this);
        // The view model must exist before init, because init reads its language list.
        mViewModel = new ViewModelProvider(this).get(TTSViewModel.class);
        init();
        onListener();
        return mRoot;
    }

    @Override
    public void onInit(int status) {

        if (status == TextToSpeech.SUCCESS) {
            // Any result except missing data or not supported counts as success, so a
            // country-level match also enables generation.
            int result = textToSpeech.setLanguage(Locale.CHINESE);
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
            } catch (ActivityNotFoundException e) {
                Uri uri = Uri.parse(StringDecoder.decode("", ""));
                Intent packIntent = new Intent(StringDecoder.decode("", ""), uri);
                packIntent.addFlags(
                        Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_MULTIPLE_TASK
                                | Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
                try {
                    startActivity(packIntent);
                } catch (ActivityNotFoundException anfe) {
                    startActivity(new Intent(StringDecoder.decode("", ""), Uri.parse(StringDecoder.decode("", ""))));
                }
            }
        }
    }

    public void onListener() {
        imgClose.setOnClickListener(this);
        tvGenerateDubbing.setOnClickListener(this);
        tvGenerateDubbingOne.setOnClickListener(this);
        tvUseDubbing.setOnClickListener(this);
        mLanguageAdapter.setOnItemClickListener((OnItemClickListener<String>) (position, data) -> switchLanguage(data));
        factorSeekBar.setFictitiousCv(true);
        speedSeekBar.setFictitiousCv(true);
        // With max 190, onProgressChanged computes progress / 95 + 0.1, so 0 gives 0.1, 95 gives
        // 1.1 and 190 gives 2.1.
        factorSeekBar.setMax(190);
        speedSeekBar.setMax(190);
        factorSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only user moves update mPitch, so setProgress does not overwrite the stored
                // value.
                if (fromUser) {
                    mPitch = (progress / (seekBar.getMax() * 1.0F / 2)) + 0.1F;
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        speedSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser) {
                    textToSpeechRate = (progress / (seekBar.getMax() * 1.0F / 2)) + 0.1F;
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        // This runs after setMax, so the mapping uses 190 and not the bar's default maximum.
        setProgress();
    }

    public void reset() {
        setGenerateDubbing(true);
    }

    /**
     * Sets the spoken content together with the listener. setContent replaces only the content.
     */
    public void setClickListenr(String content, ClickListener listener) {
        this.content = content;
        clickListener = listener;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public interface ClickListener {
        void onClose();

        void onUseDubbing(String path);
    }
}
