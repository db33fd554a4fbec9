/*
 * Runs automatic speech recognition on project audio through SubtitleFragmentModel and turns the
 * returned timed text into caption words for the editor. A public aiIdentify call first passes
 * shared precondition checks, then shows a non-cancelable loading dialog and passes itself to the
 * model as the callback. onResult then either builds WordInfoExt entries through createWord and
 * addNewWord and hands them to the OnTextListener, or maps the failure message to a hide code and
 * a toast. setListener must be called first, because the checks refuse to start without a
 * listener.
 */
package net.pelvovik.handler.edit;

import android.content.Context;
import android.graphics.PointF;
import android.text.TextUtils;

import resolver.StringDecoder;

import com.alvaza.base.lib.utils.CoreUtils;
import com.alvaza.models.Scene;
import com.alvaza.utils.MiscUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.pelvovik.R;
import net.pelvovik.listener.VideoHandlerListener;
import net.pelvovik.model.CollageInfo;
import net.pelvovik.model.SoundInfo;
import net.pelvovik.model.WordInfoExt;
import net.pelvovik.model.bean.FindText;
import net.pelvovik.mvp.model.SubtitleFragmentModel;
import net.pelvovik.ui.LoadingDialog;
import net.pelvovik.utils.SysAlertDialog;

public class EditTextHandler implements SubtitleFragmentModel.IAudioAutoRecognitionCallBack{
    private final Context mContext;
    private final VideoHandlerListener mVideoListener;
    private final SubtitleFragmentModel mModel;
    private OnTextListener mListener;
    private LoadingDialog mLoadingDialog;
    /**
     * Static, so once onResult sets it, recognition is blocked in every instance for the rest of
     * the process; no shown code resets it.
     */
    private static boolean bAudioMonthRunOutTime = false;
    public EditTextHandler(Context ctx,VideoHandlerListener listener){
        this.mContext = ctx;
        this.mVideoListener = listener;
        this.mModel = new SubtitleFragmentModel();
    }
    /**
     * Rebuilt on each result, and this same list instance goes to onSuccess, so the next result
     * clears what the listener received.
     */
    protected ArrayList<WordInfoExt> mNewList = new ArrayList<>();
    /**
     * Set when a request starts and cleared at the end of onResult, so a second call while one is
     * running is ignored without any message.
     */
    private boolean mIsAiIng = false;
    private boolean mIsClear = false;
    /**
     * Creates one extracted caption word over start to end in milliseconds, bound to the current
     * editor video and centered horizontally at 80% of the height. It is registered and refreshed
     * before it is queued.
     */
    private void addNewWord(String word, int start, int end) {
        WordInfoExt info = new WordInfoExt();
        info.setIsExtractWord(true);
        info.setVirtualVideo(mVideoListener.getEditorVideo(), mVideoListener.getEditor());
        info.initDefault(word);
        info.getCaption().setCenter(new PointF(0.5f, 0.8f));
        info.setTimeline(start, end);
        info.setText(word);
        info.registeredCaption();
        info.refresh(false);
        mNewList.add(info);
    }
    /**
     * Returns true when the caller must stop. The checks run in order: already running, missing
     * context or listener, no network, then the static flag; only the flag case reports hide code
     * 1. When all checks pass it reports code 3 to the listener.
     */
    private boolean aiIdentify(){
        if (mIsAiIng){
            return true;
        }
        if (null == mContext || null == mListener) {
            onToast(R.string.unknown_mistake);
            return true;
        }
        if (CoreUtils.checkNetworkInfo(mContext) == 0) {
            onToast(R.string.please_check_network);
            return true;
        }
        if (bAudioMonthRunOutTime) {
            onToast(R.string.auto_server_error);
            mListener.onHideAI(1);
            return true;
        }
        mListener.onHideAI(3);
        return false;
    }
    public void aiIdentifyLyrics(ArrayList<SoundInfo> music) {
        if (aiIdentify()) return;
        mIsClear = false;
        // Lyrics need at least one sound; a null or empty list shows an error without starting,
        // and mIsAiIng stays false.
        if (null != music && music.size() > 0) {
            showLoading(mContext.getString(R.string.auto_recognition_ing));
            mIsAiIng = true;
            mModel.onAi(mContext, null, null, music, this);
        } else {
            onToast(R.string.error_music_none);
        }
    }
    /**
     * Unlike the lyrics path, no list is checked here; the lists go to the model as given, and
     * isClear is passed back with the results.
     */
    public void aiIdentifySubtitles(List<Scene> scenes, List<CollageInfo> collages, List<SoundInfo> music, boolean isClear) {
        if (aiIdentify()) return;
        mIsClear = isClear;
        showLoading(mContext.getString(R.string.auto_recognition_ing));
        mIsAiIng = true;
        mModel.onAi(mContext, scenes, collages, music, this);
    }

    private void onToast(int res) {
        if (null != mContext) {
            SysAlertDialog.showAutoHideDialog(mContext, 0, res, 0);
        }
    }

    private void onToast(String toast) {
        if (null != mContext) {
            SysAlertDialog.showAutoHideDialog(mContext, "", toast, 0);
        }
    }
    @Override
    public void onResult(List<FindText.TextInfo> result, String message) {
        mNewList.clear();
        if (null != result && result.size() > 0) {
            int i;
            for (i = 0; i < result.size(); i++) {
                createWord(result.get(i));
            }
            mListener.onSuccess(mNewList,mIsClear);
            hideLoading();
        } else {
            hideLoading();
            if (!TextUtils.isEmpty(message)) {
                // Code 1 stays for unrecognized messages and for the one that sets the static
                // flag; two decoded messages give 0, and another gives 2 with a replacement text.
                int hideType = 1;
                if (message.equals(StringDecoder.decode("", ""))
                        || message.equals(StringDecoder.decode("", ""))) {
                    hideType = 0;
                } else if (message.equals(StringDecoder.decode("", ""))) {
                    message = mContext.getString(R.string.ai_none_audio);
                    hideType = 2;
                } else if (message.equals(StringDecoder.decode("", ""))) {
                    bAudioMonthRunOutTime = true;
                    message = mContext.getString(R.string.auto_server_error);
                } else if (message.equals(StringDecoder.decode("", ""))) {
                    message = mContext.getString(R.string.secret_id_not_found);
                }
                if (null != mListener) {
                    mListener.onHideAI(hideType);
                }
                // One further decoded message is shown as the cancel string; any other message is
                // shown as mapped above.
                onToast(message.equals(StringDecoder.decode("", "")) ? mContext.getResources().getString(R.string.cancel) : message);
            } else {
                onToast(R.string.auto_recognition_failed);
                if (null != mListener) {
                    mListener.onHideAI(0);
                }
            }
        }
        // Cleared on every path, success or failure, so a new request can start.
        mIsAiIng = false;
    }

    private void hideLoading() {
        if (mLoadingDialog != null) {
            mLoadingDialog.dismiss();
        }
        mLoadingDialog = null;
    }


    private void showLoading(String msg) {
        // The dialog is built once and reused; its listener cancels the model request and drops
        // the dialog, so the next showLoading builds a fresh one.
        if (mLoadingDialog == null)
            mLoadingDialog = new LoadingDialog.Builder(mContext)
                    .setCancelable(false).setCanceledOnTouchOutside(false).setListener(() -> {
                        mModel.cancel();
                        mLoadingDialog.dismiss();
                        mLoadingDialog = null;
                    }).create();
        mLoadingDialog.show();
        mLoadingDialog.setProgress(msg);
    }

    /**
     * Splits on a decoded regex; the matched delimiter text does not appear in the pieces.
     */
    private String[] breakSentence(String trim) {
        Pattern pattern = Pattern.compile(StringDecoder.decode("", ""));
        return pattern.split(trim);
    }
    //字数最大为十个
    private static final int MAX_COUNT = 10;
    /**
     * Times are spread linearly by character offset over total, which is the text length minus the
     * matches counted by getSymbolNum. Example: a line from 1000 to 3000 ms with total 25 and a
     * single 25-character piece gives 80 ms per character. The chunks are 0–10, 10–20 and 20–25.
     * The first spans 1000 to 1800, stored as 1020 to 1780 after a 20 ms inset on each side, and
     * the tail spans 2600 to 3000, stored as 2620 to 2980.
     */
    private void createWord(FindText.TextInfo textInfo) {
        String trim = textInfo.getText();
        if (TextUtils.isEmpty(trim)) {
            return;
        }
        int totalStart = MiscUtils.s2ms(textInfo.getStart());
        int totalEnd = MiscUtils.s2ms(textInfo.getEnd());
        float totalTime = totalEnd - totalStart;
        int total = trim.length();
        int symbolNum = getSymbolNum(trim);
        total -= symbolNum;

        String[] arr = breakSentence(trim);
        int lastStart = 0;
        for (String k : arr) {
            // Full chunks and leftover characters; for example, 23 gives 2 and 3, so the last
            // chunk absorbs the remainder and covers 10 to 23.
            int startCount = k.length() / MAX_COUNT;
            int endCount = k.length() % MAX_COUNT;
            if (startCount > 0) {
                for (int i = 0; i < startCount; i++) {
                    String child;
                    if (i == startCount - 1 && endCount <= 3) {
                        child = k.substring(i * MAX_COUNT, (i + 1) * MAX_COUNT + endCount);
                    } else {
                        child = k.substring(i * MAX_COUNT, (i + 1) * MAX_COUNT);
                    }

                    int childStart = (int) (totalTime * (i * MAX_COUNT + lastStart) / (float) total + totalStart);
                    addNewWord(child, childStart + 20, (int) (childStart + child.length() * totalTime / (float) total) -20);
                }
                if (endCount > 3) {
                    String end = k.substring(startCount * MAX_COUNT, startCount * MAX_COUNT + endCount);
                    int endStart = (int) (totalTime * (k.length() - endCount + lastStart) / (float) total + totalStart);
                    addNewWord(end, endStart + 20, (int) (endStart + endCount * totalTime / (float) total) - 20);
                }
            } else {
                // Here startCount is 0, so endCount equals the piece length and the start offset
                // reduces to lastStart.
                int currentStart = (int) (totalTime * (k.length() - endCount + lastStart) / (float) total + totalStart);
                addNewWord(k, currentStart + 20, (int) (currentStart + endCount * totalTime / (float) total) - 20);
            }
            // Advances by the piece length only, so offsets skip the delimiter characters that the
            // split removed.
            lastStart += k.length();
        }
    }

    /**
     * 统计匹配数量
     *
     * @param str 待统计的文本
     * @return 匹配数量
     */
    private int getSymbolNum(String str) {
        // Counts every non-overlapping match of the decoded pattern; createWord subtracts this
        // count from the length it uses as the timing denominator.
        Pattern p = Pattern.compile(StringDecoder.decode("", ""));
        Matcher m = p.matcher(str);
        int index = 0;
        while (m.find()) {
            index++;
        }
        return index;
    }
    public void setListener(OnTextListener listener){
        this.mListener = listener;
    }

    /**
     * onHideAI receives the codes 0 to 3 used above; what each code means is left to the
     * implementer.
     */
    public interface OnTextListener{
        void onSuccess(ArrayList<WordInfoExt> list,boolean isClear);
        void onHideAI(int from);
    }
}
