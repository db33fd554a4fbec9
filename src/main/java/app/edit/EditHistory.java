/*
 * Holds the live state of a video edit (subtitles, stickers, collages, mosaics, graffiti, effects,
 * filters, sound and several single values) in public fields, and keeps a bounded undo history of
 * snapshots of that state. Each edit method first calls recordAction, which copies the lists that
 * belong to the resource type and hands them to pushRecord. pushRecord puts a new EditRecord at
 * the head of undoStack and clears the redo side. The method then changes the live list and
 * usually adds the affected item, or a pair of ids, to that top record through peekFirst. A
 * parallel list of display labels is kept, and updateButtons enables the undo and redo views from
 * whether each stack is empty.
 */
package app.edit;

import android.content.Context;
import android.view.View;

import com.alvaza.models.EffectInfo;
import com.alvaza.models.Scene;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Deque;
import java.util.concurrent.LinkedBlockingDeque;

import net.dalrivio.publik.R;
import net.dalrivio.publik.fragment.AudioInfo;
import net.dalrivio.publik.model.CollageInfo;
import net.dalrivio.publik.model.EffectsTag;
import net.dalrivio.publik.model.GraffitiInfo;
import net.dalrivio.publik.model.MOInfo;
import net.pelvovik.model.MediaCoverInfo;
import net.dalrivio.publik.model.SoundInfo;
import net.dalrivio.publik.model.StickerInfo;
import net.dalrivio.publik.model.WordInfoExt;
import net.dalrivio.publik.utils.IMediaParamImp;

import app.edit.record.EditRecord;
import app.media5.FilterConfig;
import app.media5.FilterItem;

/**
 * 编辑历史记录管理器，单例
 */
public class EditHistory {

	/**
	 * Filled lazily by getInstance, so every caller after the first shares one object.
	 */
	public static EditHistory instance = null;
	/**
	 * These four label texts are static, so each construction with a non-null context overwrites
	 * them for every instance.
	 */
	public static String deleteText;
	public static String addText;
	public static String adjustText;
	public static String replaceText;
	public Context context;
	/**
	 * Bounds both deques, and through the trimming in pushRecord it also bounds undoLabels to 30
	 * entries.
	 */
	public final int capacity = 30;

	/** 撤销栈 */
	public Deque<EditRecord> undoStack = new LinkedBlockingDeque<EditRecord>(
			capacity);
	/**
	 * 重做栈
	 */
	public Deque<EditRecord> redoStack = new LinkedBlockingDeque<EditRecord>(
			capacity);
	/**
	 * 撤销描述
	 */
	public ArrayList<String> undoLabels = new ArrayList<>();
	/**
	 * 重做描述
	 */
	public ArrayList<String> redoLabels = new ArrayList<>();
	/**
	 * 撤销按钮
	 */
	public View undoButton;
	/**
	 * 重做按钮
	 */
	public View redoButton;
	public boolean locked = false;

	public Float savedValue = Float.NaN;
	public ArrayList savedList = null;
	public boolean modified = false;

	/**
	 * The check and the assignment are not synchronized. Only the first context passed in is kept,
	 * and later calls ignore their argument.
	 */
	public static EditHistory getInstance(Context context) {
		if (instance == null) {
			instance = new EditHistory(context);
		}
		return instance;
	}

	/**
	 * With a null context the constructor returns early. The context field stays null and the
	 * static label texts keep whatever values they had.
	 */
	public EditHistory(Context context) {
		if (context == null) {
			return;
		}
		this.context = context;
		deleteText = context.getString(R.string.del);
		addText = context.getString(R.string.prompt_add);
		adjustText = context.getString(R.string.prompt_adjust);
		replaceText = context.getString(R.string.replace);
	}

	public class Snapshot {
		public byte getFlag() {
			throw null;
		}

		public Object getPayload() {
			throw null;
		}
	}

	/**
	 * 压入一条撤销记录，并清空重做栈
	 */
	public void pushRecord(int resType, String resName, ArrayList record) {
		// A null snapshot records nothing and leaves the redo stack untouched, so a later
		// peekFirst still sees the previous record.
		if (record == null) {
			return;
		}
		// A new edit makes any undone steps unreachable, so the redo records and their labels are
		// dropped together.
		redoStack.clear();
		redoLabels.clear();
		// With 30 records stored, the oldest record (at the tail) and the oldest label (index 0)
		// are dropped, so the 31st push keeps the newest 30.
		if (undoStack.size() >= capacity) {
			undoStack.pollLast();
			undoLabels.remove(0);
		}

		EditRecord entry = new EditRecord(resType, resName, record);
		// On a bounded LinkedBlockingDeque, offerFirst returns false instead of blocking when the
		// deque is full. The label is only added once the record is actually in.
		if (!undoStack.offerFirst(entry)) {
			// 压栈不成功就去掉栈底元素再试一次
			undoStack.pollLast();
			undoLabels.remove(0);
			if (undoStack.offerFirst(entry)) {// 再试一次
				// Labels are appended at the end while records go to the head, so the last label
				// always describes the record at peekFirst.
				undoLabels.add(buildLabel(entry));
			}
		} else {
			undoLabels.add(buildLabel(entry));
		}
		// Runs even after a failed retry, so the buttons reflect whatever the stacks hold now.
		updateButtons();
	}

	/**
	 * Drops the newest record and its label. The record is not moved to redoStack here.
	 */
	public void undo() {
		if (!undoStack.isEmpty()) {
			// Guarded because pollFirst on an empty deque would only return null. The label list
			// is checked separately, because the two lists are trimmed independently.
			undoStack.pollFirst();
		}
		if (undoLabels.size() > 0) {
			undoLabels.remove(undoLabels.size() - 1);
		}

		updateButtons();

	}

	/**
	 * Either view may be unset. A null button is skipped, so this can be called before the views
	 * are attached.
	 */
	public void updateButtons() {
		if (undoButton != null)
			undoButton.setEnabled(!undoStack.isEmpty());
		if (redoButton != null)
			redoButton.setEnabled(!redoStack.isEmpty());
	}

	/**
	 * Maps the numeric resource type to a localized category name and then appends a tab and the
	 * record name. For example, type 31 with name addText gives the sticker string, then a tab,
	 * then addText. A type with no branch yields just the tab and the name.
	 */
	public final String buildLabel(EditRecord entry) {
		int type = entry.getType();
		StringBuilder sb = new StringBuilder();
		if (type == 1
				|| type == 36
				|| type == 37
				|| type == 39) {
			sb.append(context.getString(R.string.media));
		} else if (type == 30) {
			sb.append(context.getString(R.string.edit_menu_text));
		} else if (type == 31) {
			sb.append(context.getString(R.string.sticker));
		} else if (type == 32) {// 抠图配乐
			sb.append(context.getString(R.string.matting_music));
		} else if (type == 33) {// 音效
			sb.append(context.getString(R.string.sound));
		} else if (type == 34) {// 录音
			sb.append(context.getString(R.string.audio));
		} else if (type == 5
				|| type == 38) {
			sb.append(context.getString(R.string.collage));
		} else if (type == 12) {// 涂鸦
			sb.append(context.getString(R.string.edit_menu_doodle));
		} else if (type == 9) {// 马赛克
			sb.append(context.getString(R.string.mosaic));
		} else if (type == 11) {// 去水印
			sb.append(context.getString(R.string.dewatermark));
		} else if (type == 6) {// 特效
			sb.append(context.getString(R.string.effect));
		} else if (type == 7) {// 滤镜
			sb.append(context.getString(R.string.filter));
		} else if (type == 13) {// 封面
			sb.append(context.getString(R.string.cover));
		} else if (type == 14) {// 片尾
			sb.append(context.getString(R.string.edit_menu_ending));
		} else if (type == 15) {
			sb.append(context.getString(R.string.edit_menu_ending));
		} else if (type == 10) {
			sb.append(context.getString(R.string.watermark));
		} else if (type == 60) {// 视频声音
			sb.append(context.getString(R.string.volume));
		} else if (type == 2) {// 比例
			sb.append(context.getString(R.string.edit_menu_proportion));
		} else if (type == 8) {// 背景
			sb.append(context.getString(R.string.edit_menu_background));
		} else if (type == 61) {// 音效
			sb.append(context.getString(R.string.sound_effect));
		} else if (type == 62) {
			sb.append(context.getString(R.string.sound_effect));
		}
		// The tab separates the category from the action name, and it is appended even when no
		// category matched.
		sb.append("\t").append(entry.getName());
		return sb.toString();
	}

	public final void notifyChanged(int resType, boolean modified) {
	}

	public void setLocked(boolean locked) {
		this.locked = locked;
	}

	/**
	 * Type 37 makes recordAction snapshot only the scene copy, with the given text as the label.
	 */
	public void recordEdit(String string) {
		recordAction(string, 37);
	}

	/**
	 * 获取马赛克和水印
	 * 
	 * @return
	 */
	public ArrayList<MOInfo> getMediaObjects() {
		return mediaObjects;
	}
	
	/**
	 * When left null, Collections.sort falls back to the natural ordering of GraffitiInfo.
	 */
	public Comparator timelineComparator = null;
	
	/**
	 * 返回起始时间不晚于当前时间线指针的涂鸦，超出指针的部分会被截断
	 * @return
	 */
	public ArrayList<GraffitiInfo> getVisibleGraffitis() {
		// Items are returned as stored unless they cross the playhead, in which case a trimmed
		// copy is returned in their place.
		ArrayList<GraffitiInfo> visibleGraffitis = new ArrayList<>();
		if (graffitis.size() >= 2) {
			// The sort reorders the stored graffitis list itself, not a copy, so the live order
			// changes as a side effect.
			Collections.sort(graffitis, timelineComparator);
		}

		for (GraffitiInfo graffiti : graffitis) {
			// With playhead 3000, an item spanning 1000 to 5000 is kept and cut to 3000, while one
			// starting at 4000 is left out. The cut is made on a copy, so the stored object is kept.
			if ( graffiti.getStart() <= playhead ) {
				GraffitiInfo visible = graffiti;
				if ( graffiti.getEnd() > playhead ) {
					visible = graffiti.copyAll();
					visible.setTimelineTo(playhead);
				}
				visibleGraffitis.add(visible);
			}
		}
		return visibleGraffitis;
	}
	
	/**
	 * 获取音效
	 * 
	 * @return
	 */
	public ArrayList<SoundInfo> getSoundEffects() {
		return soundEffects;
	}

	/**
	 * 获取配乐
	 * 
	 * @return
	 */
	public ArrayList<SoundInfo> getMusicTracks() {
		return musicTracks;
	}

	/**
	 * 获取录音
	 * 
	 * @return
	 */
	public ArrayList<AudioInfo> getAudios() {
		return audios;
	}

	/**
	 * 获取画中画
	 * 
	 * @return
	 */
	public ArrayList<CollageInfo> getCollages() {
		return collages;
	}

	/**
	 * 获取EffectInfo列表
	 * 
	 * @return
	 */
	public ArrayList<EffectInfo> getEffects() {
		return effects;
	}

	/**
	 * 获取滤镜列表
	 * 
	 * @return
	 */
	public ArrayList<FilterItem> getFilters() {
		return filterList;
	}

	/**
	 * 获取MediaParams
	 * 
	 * @return
	 */
	public IMediaParamImp getMediaParams() {
		return mediaParams;
	}

	public Snapshot getSnapshot() {
		return snapshot;
	}

	/**
	 * Returns the newest record without removing it, or null when the undo stack is empty.
	 */
	public EditRecord peekRecord() {
		if (undoStack.peekFirst() != null) {
			return undoStack.peekFirst();
		}
		return null;
	}

	public int state = 0;
	/**
	 * 当前时间线指针
	 */
	public int playhead;

	public final ArrayList copyScene() {
		throw null;
	}

	public ArrayList backupScene;
	public ArrayList<WordInfoExt> wordsBackup;

	/**
	 * Keeps a scene copy taken before an edit, so it can later be handed to pushRecord as the
	 * prior state.
	 */
	public void backupScene() {
		backupScene = copyScene();
	}

	/**
	 * replaceWord pushes wordsBackup as its undo snapshot, so this must run before the word is
	 * changed. While the field is null, pushRecord records nothing.
	 */
	public void backupWords() {
		wordsBackup = copyWords();
	}

	public Scene scene = null;
	/**
	 * Recorded for type 60 as a one-element list holding the boxed value.
	 */
	public int volume = 100;

	/**
	 * 修改比例
	 */
	public float proportion = 0.0f;

	/** 背景 */
	public Snapshot snapshot = null;
	/** 封面 */
	public MediaCoverInfo coverInfo = null;
	/**
	 * 特效记录
	 */
	public ArrayList<EffectInfo> effects = new ArrayList<EffectInfo>();
	/**
	 * MediaParam介绍
	 */
	public IMediaParamImp mediaParams = null;
	/**
	 * 滤镜介绍
	 */
	public ArrayList<FilterItem> filterList = new ArrayList<FilterItem>();
	/**
	 * 音效配置
	 */
	public float soundEffectVolume = 0.5f;
	/**
	 * Recorded for type 62 in the same one-element form as soundEffectVolume.
	 */
	public int soundEffectType = 0;

	/**
	 * 新增字幕，ID相同时直接替换
	 * 
	 * @param info
	 */
	public void addWord(WordInfoExt info) {
		// Ids are compared with ==. An existing id is swapped in place and the method returns
		// without an undo record or a change notice.
		if (info == null) {
			return;
		}
		for (WordInfoExt word : words) {
			if (word.getId() == info.getId()) {
				words.set(words.indexOf(word), info);
				return;
			}
		}
		// The snapshot is taken before the add, so it holds the words as they were.
		recordAction(addText, 30);
		// The live list and the top record share the same copy, not the caller's object.
		WordInfoExt dup = info.copy();
		words.add(dup);
		if (undoStack.peekFirst() != null) {
			undoStack.peekFirst().add(dup);
		}
		notifyChanged(30, true);
	}

	/**
	 * 替换字幕
	 * 
	 * @param info
	 */
	public void replaceWord(WordInfoExt info) {

		if ( info == null ) {
			return;
		}
		// Uses the earlier backup as the snapshot instead of copying words now, because the
		// caller's object may already carry the change.
		pushRecord(30, adjustText, wordsBackup);

		// No break, so every word with a matching id is replaced by the same object.
		for (WordInfoExt word : words) {
			if (word.getId() == info.getId()) {
				words.set(words.indexOf(word), info);
			}
		}
		// The new word itself is attached to the record, so later edits to it are visible through
		// the record.
		if (undoStack.peekFirst() != null) {
			undoStack.peekFirst().add(info);
		}
		notifyChanged(30, true);
	}
	/** Same as replaceWord: the word with the id of info takes its place. */
	public void updateWord(WordInfoExt info) {
		replaceWord(info);
	}

	/** Same as setStickers. */
	public void saveStickers(ArrayList<StickerInfo> list) {
		setStickers(list);
	}

	public ArrayList<WordInfoExt> words = new ArrayList<WordInfoExt>();

	/**
	 * Clears first, so a null or empty argument leaves the subtitle list empty. Entries are stored
	 * by reference.
	 */
	public void setWords(ArrayList<WordInfoExt> list) {
		words.clear();
		if (list != null && list.size() > 0) {
			this.words.addAll(list);
		}
	}

	/**
	 * 删除字幕
	 * 
	 * @param info
	 */
	public void removeWord(WordInfoExt info) {
		// The snapshot and the attached item are both taken before removal. Only the first word
		// with a matching id is removed.
		recordAction(deleteText, 30);
		if (undoStack.peekFirst() != null) {
			undoStack.peekFirst().add(info);
		}
		int size = words.size();
		for (int i = 0; i < size; i++) {
			if (words.get(i).getId() == info.getId()) {
				words.remove(i);
				break;
			}
		}
	}

	public ArrayList<CollageInfo> collages = new ArrayList<CollageInfo>();

	/**
	 * Same id means update without history. Only a new collage creates a record of type 5.
	 */
	public void addCollage(CollageInfo info) {
		if (info == null) {
			return;
		}
		for (CollageInfo collageInfo : collages) {
			if (collageInfo.getId() == info.getId()) {
				collages.set(collages.indexOf(collageInfo), info);
				return;
			}
		}
		recordAction(addText, 5);
		collages.add(info);
		if (undoStack.peekFirst() != null) {
			// The record gets a separate CollageInfo built with the false flag, while the live
			// list keeps the caller's object.
			undoStack.peekFirst().add(new CollageInfo(info, false));
		}
		notifyChanged(5, true);
	}

	/**
	 * 以“复制”为名新增画中画，ID相同时直接替换
	 */
	public void addDuplicatedCollage(CollageInfo info) {
		if (info == null) {
			return;
		}
		for (CollageInfo collageInfo : collages) {
			if (collageInfo.getId() == info.getId()) {
				collages.set(collages.indexOf(collageInfo), info);
				return;
			}
		}
		// Type 75 lies in the 63 to 75 range, so recordAction snapshots the collages just as for
		// type 5, under the copy label.
		recordAction(context.getResources().getString(R.string.preview_copy), 75);
		collages.add(info);
		if (undoStack.peekFirst() != null) {
			undoStack.peekFirst().add(info);
		}
		notifyChanged(75, true);
	}

	public void removeCollage(CollageInfo info) {
		if (info == null) {
			return;
		}
		// The record is pushed before the id lookup, so a delete of an unknown id still leaves an
		// undo entry.
		recordAction(deleteText, 5);

		if (undoStack.peekFirst() != null) {
			undoStack.peekFirst().add(info);
		}
		int size = collages.size();
		for (int i = 0; i < size; i++) {
			if (collages.get(i).getId() == info.getId()) {
				collages.remove(i);
				break;
			}
		}
	}

	/**
	 * 画中画编辑
	 * 
	 * @param collageInfo
	 *            修改后的画中画
	 */
	public void updateCollage(CollageInfo collageInfo, String name, int resType) {
		if (collageInfo == null) {
			return;
		}
		// The caller chooses the label and type. Types 5 and 63 to 75 snapshot the collages, while
		// other types follow their own branch in recordAction.
		recordAction(name, resType);

		for (CollageInfo collage : collages) {
			if (collage.getId() == collageInfo.getId()) {
				collages.set(collages.indexOf(collage), collageInfo);
				break;
			}
		}
		if (undoStack.peekFirst() != null) {
			// Only the id is attached here, not the collage object.
			undoStack.peekFirst().add(collageInfo.getId());
		}
		notifyChanged(resType, true);
	}

	public CollageInfo currentCollage = null;

	public void setCurrentCollage(CollageInfo collageInfo) {
		this.currentCollage = collageInfo;
	}

	/**
	 * 以删除记录的方式设置当前画中画
	 * 
	 * @param collageInfo
	 */
	public void changeCurrentCollage(CollageInfo collageInfo) {
		// Type 10 copies currentCollage before the assignment below, so the record holds the
		// previous current collage and then a copy of the new one.
		recordAction(deleteText, 10);
		this.currentCollage = collageInfo;
		if (undoStack.peekFirst() != null) {
			undoStack.peekFirst().add(collageInfo.copy());
		}
	}

	/**
	 * The label is chosen by the flag: true gives the replace text, and false gives the add text.
	 * Both use type 10.
	 */
	public void replaceCollage(CollageInfo currentInfo, boolean added) {
		if (added) {
			recordAction(replaceText, 10);
		} else {
			recordAction(addText, 10);
		}
		this.currentCollage = currentInfo.copy();
		if (undoStack.peekFirst() != null) {
			undoStack.peekFirst().add(currentInfo.copy());
		}
	}

	/**
	 * 新增贴纸
	 * 
	 * @param info
	 */
	public void addSticker(StickerInfo info) {
		// No id check is made, so adding the same sticker twice stores it twice.
		if (info != null) {
			recordAction(addText, 31);

			stickers.add(info);
			if (undoStack.peekFirst() != null) {
				undoStack.peekFirst().add(info);
			}
			notifyChanged(31, true);
		}
	}

	/**
	 * Returns false only for a null argument. It returns true whether or not a sticker with that
	 * id was found.
	 */
	public boolean removeSticker(StickerInfo info) {
		if (info == null) {
			return false;
		}
		recordAction(deleteText, 31);
		if (undoStack.peekFirst() != null) {
			undoStack.peekFirst().add(info);
		}
		for (int i = 0, stickerSize = stickers.size(); i < stickerSize; i++) {
			if (stickers.get(i).getId() == info.getId()) {
				stickers.remove(i);
				return true;
			}
		}
		return true;
	}

	/**
	 * 替换ID相同的贴纸，并在撤销记录中换成替换前的贴纸
	 */
	public void replaceSticker(StickerInfo resetSticker,
			StickerInfo resetLastSticker) {
		if (resetSticker == null) {
			return;
		}
		// The snapshot is taken before the sticker is set, so it holds the old sticker list.
		recordAction(adjustText, 31);
		for (int i = 0, stickerSize = stickers.size(); i < stickerSize; i++) {
			if (stickers.get(i).getId() == resetSticker.getId()) {
				stickers.set(i, resetSticker);
				break;
			}
		}
		// After resetSticker is added, the first item in the record with the same id is
		// overwritten with resetLastSticker. The cast requires each item scanned before the match
		// to be a StickerInfo.
		EditRecord root = undoStack.peekFirst();
		if (root != null) {
			root.add(resetSticker);
			for (int j = 0; j < root.getItems().size(); j++) {
				StickerInfo sticker = (StickerInfo) root.getItems().get(j);
				if (sticker.getId() == resetSticker.getId()) {
					root.getItems().set(j, resetLastSticker);
					break;
				}
			}
		}
		notifyChanged(31, true);
	}

	/**
	 * 记录马赛克、去水印的新增
	 * 
	 * @param colloid
	 */
	public void addMediaObject(MOInfo colloid, boolean isMosaic) {
		// isMosaic picks the record type (9 for mosaic, 11 otherwise), but the change notice
		// always uses 9.
		if (colloid == null) {
			return;
		}
		if (isMosaic) {
			recordAction(addText, 9);
		} else {
			recordAction(addText, 11);
		}
		// The live list and the record each get their own copy, so neither shares the caller's
		// object.
		mediaObjects.add(colloid.copy());
		if (undoStack.peekFirst() != null) {
			undoStack.peekFirst().add(colloid.copy());
		}
		notifyChanged(9, true);

	}

	public void removeMediaObject(MOInfo colloid, boolean isMosaic) {
		if (colloid == null) {
			return;
		}
		if (isMosaic) {
			recordAction(deleteText, 9);
		} else {
			recordAction(deleteText, 11);
		}
		if (undoStack.peekFirst() != null) {
			undoStack.peekFirst().add(colloid);
		}
		// Only the first entry with a matching id is removed.
		for (int i = 0, colloidSize = mediaObjects.size(); i < colloidSize; i++) {
			if (mediaObjects.get(i).getId() == colloid.getId()) {
				mediaObjects.remove(i);
				break;
			}
		}
	}

	public void replaceMediaObject(MOInfo colloid, boolean isMosaic) {
		if (colloid == null) {
			return;
		}
		if (isMosaic) {
			recordAction(adjustText, 9);
		} else {
			recordAction(adjustText, 11);
		}
		for (int i = 0, mSize = mediaObjects.size(); i < mSize; i++) {
			if (mediaObjects.get(i).getId() == colloid.getId()) {
				mediaObjects.set(i, colloid);
				break;
			}
		}
		if (undoStack.peekFirst() != null) {
			undoStack.peekFirst().add(colloid);
		}
		notifyChanged(9, true);
	}

	public void addAudio(AudioInfo audio) {
		if (audio == null) {
			return;
		}
		// The AudioInfo copy constructor gives one copy that both the live list and the record
		// hold.
		recordAction(addText, 34);
		AudioInfo copy = new AudioInfo(audio);
		audios.add(copy);
		if (undoStack.peekFirst() != null) {
			undoStack.peekFirst().add(copy);
		}
		notifyChanged(34, true);
	}

	/**
	 * 替换ID相同的录音
	 */
	public void replaceAudio(AudioInfo resetAudio, int[] audioArray) {
		if (resetAudio == null) {
			return;
		}
		recordAction(adjustText, 34);
		// There is no break, so every audio with a matching id is replaced by resetAudio.
		for (int i = 0, audioSize = audios.size(); i < audioSize; i++) {
			if (audios.get(i).getId() == resetAudio.getId()) {
				audios.set(i, resetAudio);
			}
		}
		if (undoStack.peekFirst() != null) {
			// The caller's int array is attached to the record in place of the audio object.
			undoStack.peekFirst().add(audioArray);
		}
		notifyChanged(34, true);
	}

	public void removeAudio(AudioInfo audioInfo) {
		if (audioInfo == null) {
			return;
		}
		recordAction(deleteText, 34);
		if (undoStack.peekFirst() != null) {
			undoStack.peekFirst().add(audioInfo);
		}
		for (int i = 0, audioSize = audios.size(); i < audioSize; i++) {
			if (audios.get(i).getId() == audioInfo.getId()) {
				audios.remove(i);
				break;
			}
		}

	}

	public void addMusicTrack(SoundInfo track) {
		if (track == null) {
			return;
		}
		recordAction(addText, 32);
		// As with audio, one SoundInfo copy is shared by the live list and the record.
		SoundInfo music = new SoundInfo(track);
		musicTracks.add(music);
		if (undoStack.peekFirst() != null) {
			undoStack.peekFirst().add(music);
		}
		notifyChanged(32, true);
	}

	/**
	 * 替换ID相同的配乐
	 */
	public void replaceMusicTrack(SoundInfo replaceMusic, int[] integer) {
		if (replaceMusic == null) {
			return;
		}
		recordAction(adjustText, 32);
		// Only the first match is replaced here, unlike the audio and sound-effect versions, which
		// scan the whole list.
		for (int i = 0, musicSize = musicTracks.size(); i < musicSize; i++) {
			if (musicTracks.get(i).getId() == replaceMusic.getId()) {
				musicTracks.set(i, replaceMusic);
				break;
			}
		}

		if (undoStack.peekFirst() != null) {
			undoStack.peekFirst().add(integer);
		}
		notifyChanged(32, true);
	}

	public void removeMusicTrack(SoundInfo info) {
		if (info == null) {
			return;
		}
		recordAction(deleteText, 32);
		if (undoStack.peekFirst() != null) {
			undoStack.peekFirst().add(info);
		}
		for (int i = 0, musicSize = musicTracks.size(); i < musicSize; i++) {
			if (musicTracks.get(i).getId() == info.getId()) {
				musicTracks.remove(i);
				break;
			}
		}
	}

	public void addSoundEffect(SoundInfo soundInfo) {
		if (soundInfo == null) {
			return;
		}
		// Stored by reference with no copy, so later changes to soundInfo show in both the list
		// and the record.
		recordAction(addText, 33);
		soundEffects.add(soundInfo);
		if (undoStack.peekFirst() != null) {
			undoStack.peekFirst().add(soundInfo);
		}
		notifyChanged(33, true);
	}

	/**
	 * 替换ID相同的音效
	 */
	public void replaceSoundEffect(SoundInfo replaceSoundEffect,
			int[] soundEffectArray) {
		if (replaceSoundEffect == null) {
			return;
		}
		recordAction(adjustText, 33);
		// There is no break, so each sound effect with a matching id is replaced.
		for (int i = 0, musicSize = soundEffects.size(); i < musicSize; i++) {
			if (soundEffects.get(i).getId() == replaceSoundEffect.getId()) {
				soundEffects.set(i, replaceSoundEffect);
			}
		}
		if (undoStack.peekFirst() != null) {
			undoStack.peekFirst().add(soundEffectArray);
		}
		notifyChanged(33, true);
	}

	public void removeSoundEffect(SoundInfo info) {
		if (info == null) {
			return;
		}
		recordAction(deleteText, 33);
		if (undoStack.peekFirst() != null) {
			undoStack.peekFirst().add(info);
		}
		for (int i = 0, soundEffectSize = soundEffects.size(); i < soundEffectSize; i++) {
			if (soundEffects.get(i).getId() == info.getId()) {
				soundEffects.remove(i);
				break;
			}
		}
	}

	/**
	 * 增加涂鸦
	 */
	public void addGraffiti(GraffitiInfo info) {
		if (info != null) {
			recordAction(addText, 12);
			// The graffiti is stored by reference. Snapshots go through copyAll in copyGraffitis.
			graffitis.add(info);
			if (undoStack.peekFirst() != null) {
				undoStack.peekFirst().add(info);
			}
			notifyChanged(12, true);
		}
	}

	/**
	 * 删除涂鸦
	 * 
	 * @param info
	 */
	public void removeGraffiti(GraffitiInfo info) {
		if (info == null) {
			return;
		}
		recordAction(deleteText, 12);
		if (undoStack.peekFirst() != null) {
			undoStack.peekFirst().add(info);
		}
		for (int i = 0, graffitiSize = graffitis.size(); i < graffitiSize; i++) {
			if (graffitis.get(i).getId() == info.getId()) {
				graffitis.remove(i);
				break;
			}
		}
	}

	public void addEffect(EffectInfo info) {
		if (info == null) {
			return;
		}
		// A copy goes into the live list, while the record receives the caller's original object.
		recordAction(addText, 6);
		EffectInfo dup = info.copy();
		effects.add(dup);
		if (undoStack.peekFirst() != null) {
			undoStack.peekFirst().add(info);
		}
		notifyChanged(6, true);
	}

	public void removeEffect(EffectInfo info) {
		if (info == null) {
			return;
		}
		recordAction(deleteText, 6);
		if (undoStack.peekFirst() != null) {
			undoStack.peekFirst().add(info);
		}
		// Effects are matched by the NId of their EffectsTag, not by an id on EffectInfo. The cast
		// requires every tag to be an EffectsTag.
		int id = ((EffectsTag) info.getTag()).getNId();
		for (int i = 0; i < effects.size(); i++) {
			if (((EffectsTag) effects.get(i).getTag()).getNId() == id) {
				effects.remove(i);
			}
		}
	}

	/**
	 * 替换特效
	 * 
	 * @param info
	 * @param oldEffectNID
	 *            被替换特效的NId
	 */
	public void replaceEffect(EffectInfo info, int oldEffectNID) {
		if (info == null) {
			return;
		}
		recordAction(adjustText, 6);

		// Every effect whose tag NId equals oldEffectNID is replaced by the same info object.
		for (int i = 0, size = effects.size(); i < size; i++) {
			if (((EffectsTag) effects.get(i).getTag()).getNId() == oldEffectNID) {
				effects.set(i, info);
			}
		}
		if (undoStack.peekFirst() != null) {
			// The record receives the old and new NIds as a two-element pair, in that order.
			undoStack.peekFirst().add(
					new int[] { oldEffectNID,
							((EffectsTag) info.getTag()).getNId() });
		}
	}

	/**
	 * 按类型拷贝当前数据并压入撤销栈
	 * @param resType
	 */
	public void recordAction(String actionName, int resType) {
		// Chooses which state to copy from the type code. Composite types store a list of lists,
		// and a type with no branch pushes no record at all.
		ArrayList arrayList;
		// Types 38 and 39 store six lists in order: scene, words, stickers, effects, filters,
		// collages. Type 36 stores the same lists except collages.
		if (resType == 38
				|| resType == 39) {
			arrayList = new ArrayList();
			arrayList.add(copyScene());
			arrayList.add(copyWords());
			arrayList.add(copyStickers());
			arrayList.add(copyEffects());
			arrayList.add(copyFilters());
			arrayList.add(copyCollages());
			pushRecord(resType, actionName, arrayList);
			return;
		} else if (resType == 36) {
			arrayList = new ArrayList();
			arrayList.add(copyScene());
			arrayList.add(copyWords());
			arrayList.add(copyStickers());
			arrayList.add(copyEffects());
			arrayList.add(copyFilters());
			pushRecord(resType, actionName, arrayList);
		} else if (resType == 1
				|| resType == 37) {
			// Types 1 and 37 pass the scene copy itself as the snapshot, not wrapped in a list.
			pushRecord(resType, actionName, copyScene());

		} else if (resType == 6) {
			pushRecord(resType, actionName, copyEffects());

		} else if (resType == 9
				|| resType == 11) {
			pushRecord(resType, actionName, copyMediaObjects());

		} else if (resType == 12) {
			pushRecord(resType, actionName, copyGraffitis());

		} else if (resType == 30) {
			pushRecord(resType, actionName, copyWords());

		} else if (resType == 31) {
			pushRecord(resType, actionName, copyStickers());

		} else if (resType == 5
				|| (resType >= 63 && resType <= 75)) {
			// Type 5 and every type from 63 to 75 take the same collage snapshot. For example,
			// type 75 from addDuplicatedCollage lands here.
			pushRecord(resType, actionName, copyCollages());
			// 音效历史
		} else if (resType == 33) {
			pushRecord(resType, actionName, copySoundEffects());

			// 录音历史
		} else if (resType == 34) {
			pushRecord(resType, actionName, copyAudios());

			// 抠图配乐历史
		} else if (resType == 32) {
			pushRecord(resType, actionName, copyMusicTracks());

		} else if (resType == 7
				|| resType == 35) {
			pushRecord(resType, actionName, copyFilters());

		} else if (resType == 60) {

			arrayList = new ArrayList();
			// Single values are boxed into a one-element list, because pushRecord takes an
			// ArrayList.
			arrayList.add(volume);
			pushRecord(resType, actionName, arrayList);

			// 比例
		} else if (resType == 2) {
			arrayList = new ArrayList();
			arrayList.add(proportion);
			pushRecord(resType, actionName, arrayList);

			// 背景
		} else if (resType == 8) {
			arrayList = new ArrayList();
			// The snapshot object is stored by reference, not copied.
			arrayList.add(snapshot);
			pushRecord(resType, actionName, arrayList);

			// 音效
		} else if (resType == 61) {
			arrayList = new ArrayList();
			arrayList.add(soundEffectVolume);
			pushRecord(resType, actionName, arrayList);

		} else if (resType == 62) {
			arrayList = new ArrayList();
			arrayList.add(soundEffectType);
			pushRecord(resType, actionName, arrayList);

		} else if (resType == 16) {
			pushRecord(resType, actionName, copyMediaParams());

			// 封面
		} else if (resType == 13) {
			pushRecord(resType, actionName, copyCoverInfos());

		} else if (resType == 14) {
			// Type 14 stores nine lists in this fixed order, without the scene.
			arrayList = new ArrayList();
			arrayList.add(copyWords());
			arrayList.add(copyStickers());
			arrayList.add(copyEffects());
			arrayList.add(copyFilters());
			arrayList.add(copyCollages());
			arrayList.add(copyMediaObjects());
			arrayList.add(copySoundEffects());
			arrayList.add(copyAudios());
			arrayList.add(copyMusicTracks());
			pushRecord(resType, actionName, arrayList);

		} else if (resType == 10) {
			// When there is no current collage, the list is empty but still pushed, so an undo
			// entry is created.
			pushRecord(resType, actionName, copyCurrentCollage());
		}
	}

	public ArrayList<CollageInfo> collageTracks = new ArrayList<CollageInfo>();

	/**
	 * Upserts by id. With tracks holding ids 4 and 7, putting id 7 replaces index 1, while putting
	 * id 9 ends the loop with position equal to the size, 2, and appends.
	 */
	public void putCollage(CollageInfo co) {
		if (co == null) {
			return;
		}
		int position = 0;
		for (; position < collageTracks.size(); position++) {
			if (collageTracks.get(position).getId() == co.getId()) {
				collageTracks.set(position, co);
				break;
			}
		}
		if (position >= collageTracks.size()) {
			collageTracks.add(co);
		}
	}

	/**
	 * Removes only the first track with a matching id and returns at once.
	 */
	public void removeCollageTrack(CollageInfo collage) {
		if (collage == null)
			return;
		for (int j = 0; j < collageTracks.size(); j++) {
			if (collageTracks.get(j).getId() == collage.getId()) {
				collageTracks.remove(j);
				return;
			}
		}
	}

	/**
	 * Null entries in the argument are skipped. The others are stored by reference after the list
	 * is cleared.
	 */
	public void setCollages(ArrayList<CollageInfo> collages) {
		this.collages.clear();
		if (collages != null && collages.size() > 0) {
			int size = collages.size();
			for (int i = 0; i < size; i++) {
				CollageInfo co = collages.get(i);
				if (co != null) {
					this.collages.add(co);
				}
			}
		}
	}

	public ArrayList<StickerInfo> stickers = new ArrayList<StickerInfo>();

	/**
	 * Replaces the contents rather than the list object, so references to the stickers field stay
	 * valid.
	 */
	public void setStickers(ArrayList<StickerInfo> list) {
		stickers.clear();
		if (list != null && list.size() > 0) {
			this.stickers.addAll(list);
		}
	}
	
	public ArrayList<MOInfo> mediaObjects = new ArrayList<MOInfo>();

	public void setMediaObjects(ArrayList<MOInfo> list) {
		mediaObjects.clear();
		if (list != null && list.size() > 0) {
			this.mediaObjects.addAll(list);
		}
	}

	public ArrayList<GraffitiInfo> graffitis = new ArrayList<GraffitiInfo>();

	public void setGraffitis(ArrayList<GraffitiInfo> list) {
		graffitis.clear();
		if (list != null && list.size() > 0) {
			this.graffitis.addAll(list);
		}
	}
	public ArrayList<SoundInfo> soundEffects = new ArrayList<SoundInfo>();
	public void setSoundEffects(ArrayList<SoundInfo> list) {
		soundEffects.clear();
		if (list != null && list.size() > 0) {
			this.soundEffects.addAll(list);
		}
	}
	public ArrayList<SoundInfo> musicTracks = new ArrayList<SoundInfo>();
	public void setMusicTracks(ArrayList<SoundInfo> list) {
		musicTracks.clear();
		if (list != null && list.size() > 0) {
			this.musicTracks.addAll(list);
		}
	}
	public ArrayList<AudioInfo> audios = new ArrayList<AudioInfo>();

	/**
	 * Graffiti snapshots use copyAll, the same copy getVisibleGraffitis uses before trimming.
	 */
	public final ArrayList copyGraffitis() {
		ArrayList<GraffitiInfo> findGraffitiInfos = new ArrayList<GraffitiInfo>();
		for (int i = 0; i < graffitis.size(); i++) {
			findGraffitiInfos.add(graffitis.get(i).copyAll());
		}
		return findGraffitiInfos;
	}

	public final ArrayList copyStickers() {
		ArrayList<StickerInfo> findStickerInfos = new ArrayList<StickerInfo>();
		for (int i = 0; i < stickers.size(); i++) {
			findStickerInfos.add(stickers.get(i).copy());
		}
		return findStickerInfos;
	}

	public final ArrayList copyWords() {
		ArrayList<WordInfoExt> findWordInfos = new ArrayList<WordInfoExt>();
		int size = words.size();
		for (int i = 0; i < size; i++) {
			findWordInfos.add(words.get(i).copy());
		}
		return findWordInfos;
	}

	public final ArrayList copyMediaObjects() {
		ArrayList<MOInfo> snapshots = new ArrayList<MOInfo>();
		int size = mediaObjects.size();
		for (int i = 0; i < size; i++) {
			MOInfo colloidSnapShot = mediaObjects.get(i).copy();
			snapshots.add(colloidSnapShot);
		}
		return snapshots;
	}

	/**
	 * Each snapshot is built with the false flag, the same form that addCollage attaches to its
	 * record.
	 */
	public final ArrayList copyCollages() {
		ArrayList<CollageInfo> snapshots = new ArrayList<CollageInfo>();
		int size = collages.size();
		for (int i = 0; i < size; i++) {
			CollageInfo collage = collages.get(i);
			CollageInfo collageSnapShot = new CollageInfo(collage, false);
			snapshots.add(collageSnapShot);
		}
		return snapshots;
	}

	public final ArrayList copySoundEffects() {
		ArrayList<SoundInfo> snapshots = new ArrayList<SoundInfo>();
		int size = soundEffects.size();
		for (int i = 0; i < size; i++) {
			SoundInfo sound = soundEffects.get(i);
			SoundInfo soundSnapShot = new SoundInfo(sound);
			snapshots.add(soundSnapShot);
		}
		return snapshots;
	}

	public final ArrayList copyMusicTracks() {
		ArrayList<SoundInfo> snapshots = new ArrayList<SoundInfo>();
		int size = musicTracks.size();
		for (int i = 0; i < size; i++) {
			SoundInfo music = musicTracks.get(i);
			SoundInfo musicSnapShot = new SoundInfo(music);
			snapshots.add(musicSnapShot);
		}
		return snapshots;
	}

	public final ArrayList copyAudios() {
		ArrayList<AudioInfo> snapshots = new ArrayList<AudioInfo>();
		int size = audios.size();
		for (int i = 0; i < size; i++) {
			AudioInfo audioInfo = audios.get(i);
			AudioInfo audioSnapShot = new AudioInfo(audioInfo);
			snapshots.add(audioSnapShot);
		}
		return snapshots;
	}

	public final ArrayList copyEffects() {
		ArrayList<EffectInfo> snapshots = new ArrayList<EffectInfo>();
		int size = effects.size();
		for (int i = 0; i < size; i++) {
			EffectInfo effect = effects.get(i);
			EffectInfo dup = effect.copy();
			// The tag is rebuilt from its url, name, effect type, NId and index, so each snapshot
			// holds its own EffectsTag object.
			EffectsTag tag = (EffectsTag) dup.getTag();
			if (tag != null) {
				EffectsTag tagSnapShot = new EffectsTag(tag.getUrl(),
						tag.getName(), tag.getEffectType(), tag.getNId());
				tagSnapShot.setIndex(tag.getIndex());
				dup.setTag(tagSnapShot);
			}
			snapshots.add(dup);
		}
		return snapshots;
	}

	/**
	 * FilterItem entries become FilterConfig entries that carry only the filter index, the sort id
	 * and a copied lookup config.
	 */
	public final ArrayList copyFilters() {
		ArrayList<FilterConfig> snapshots = new ArrayList<FilterConfig>();
		int size = filterList.size();
		for (int i = 0; i < size; i++) {
			FilterItem filter = filterList.get(i);
			FilterConfig dup = new FilterConfig();
			dup.setFilterIndex(filter.getFilterIndex());
			dup.setFilterSortId(filter.getFilterSortId());
			dup.setLookupConfig(filter.getLookupConfig().copy());
			snapshots.add(dup);
		}
		return snapshots;
	}

	/**
	 * Requires coverInfo to be set, since copy is called on it without a null check.
	 */
	public final ArrayList copyCoverInfos() {
		ArrayList coverInfos = new ArrayList();
		coverInfos.add(coverInfo.copy());
		return coverInfos;
	}

	/**
	 * Requires mediaParams to be set, since copy is called on it without a null check.
	 */
	public final ArrayList copyMediaParams() {
		ArrayList<IMediaParamImp> mediaParamList = new ArrayList<IMediaParamImp>();
		mediaParamList.add(mediaParams.copy());
		return mediaParamList;
	}

	public final ArrayList copyCurrentCollage() {
		ArrayList<CollageInfo> collageInfos = new ArrayList<CollageInfo>();
		if (currentCollage != null) {
			collageInfos.add(currentCollage.copy());
		}
		return collageInfos;
	}

}
