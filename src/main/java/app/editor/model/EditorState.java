/*
 * Holds the editor's shared session state in one process-wide instance obtained through
 * getInstance: music clips, text nodes, labels, layer count, position and the dirty and visible
 * flags. The setters and reset change the list fields in place, so any reference handed out by a
 * getter keeps seeing the current contents. getDuration derives the project length from both clip
 * and text data.
 */
package app.editor.model;

import com.alvaza.Music;

import java.util.ArrayList;

import net.dalrivio.publik.model.bean.TextNode;

public class EditorState {

    public boolean dirty = false;
    public int layerCount = 1;
    public int position = 0;

    public final ArrayList<Music> musicClips = new ArrayList<>();
    public final ArrayList<TextNode> textNodes = new ArrayList<>();
    public ArrayList<String> labels = new ArrayList<>();

    public static volatile EditorState instance;

    /**
     * Double-checked locking: the volatile field and the second null test inside the lock stop two
     * threads from each creating an instance.
     */
    public static EditorState getInstance() {
        if (instance == null) {
            synchronized (EditorState.class) {
                if (instance == null) {
                    instance = new EditorState();
                }
            }
        }
        return instance;
    }

    /**
     * Restores every field to its initial value and clears the lists in place rather than
     * replacing them.
     */
    public void reset() {
        musicClips.clear();
        labels.clear();
        textNodes.clear();
        layerCount = 1;
        position = 0;
        visible = true;
        dirty = false;
    }

    public ArrayList<TextNode> getTextNodes() {
        return textNodes;
    }

    public void clearMusic() {
        musicClips.clear();
    }

    public void setDirty(boolean value) {
        dirty = value;
    }

    /**
     * The list is cleared before the copy, so passing the list returned by getMusicClips leaves it
     * empty.
     */
    public void setMusic(ArrayList<Music> clips) {
        musicClips.clear();
        musicClips.addAll(clips);
    }

    /**
     * Takes the longer of the summed clip durations and the last text node's end. For example,
     * clips of 3.0 and 2.5 give 5.5, and a last node ending at 7.0 makes the result 7.0.
     */
    public float getDuration() {
        float audioLength = 0.0f;
        float textLength = 0.0f;
        for (Music clip : musicClips) {
            audioLength += clip.getDuration();
        }
        if (textNodes.size() > 0) {
            textLength = textNodes.get(textNodes.size() - 1).getEnd();
        }
        return Math.max(audioLength, textLength);
    }

    public ArrayList<Music> getMusicClips() {
        return musicClips;
    }

    public boolean isDirty() {
        return dirty;
    }

    public int getLayerCount() {
        return layerCount;
    }

    public void setLayerCount(int count) {
        layerCount = count;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int pos) {
        position = pos;
    }

    public void setLabels(ArrayList<String> items) {
        labels.clear();
        labels.addAll(items);
    }

    public boolean visible = true;

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean vis) {
        visible = vis;
    }

    public ArrayList<String> getLabels() {
        return labels;
    }

    public void setTextNodes(ArrayList<TextNode> nodes) {
        textNodes.clear();
        textNodes.addAll(nodes);
    }
}
