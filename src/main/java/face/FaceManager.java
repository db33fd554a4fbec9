/*
 * Keeps a list of per-face settings with unique keys, plus three levels for the whole picture that
 * start at 0.
 */
package face;

import java.util.ArrayList;

/**
 * The beauty settings of the faces of a picture, by face key, and the picture-wide levels
 * (smoothing, whitening, ruddiness).
 */
public class FaceManager {
    private final ArrayList<BeautyParams> faces = new ArrayList<>();
    private float beautyValue;
    private float whitening;
    private float ruddy;

    /** Adds the face, or replaces the face with the same key. */
    public void add(BeautyParams face) {
        // A face whose key is already present takes the old face's place and position; faces with
        // new keys are appended.
        for (int i = 0; i < faces.size(); i++) {
            if (faces.get(i).getKey() == face.getKey()) {
                faces.set(i, face);
                return;
            }
        }
        faces.add(face);
    }

    public BeautyParams findByKey(int key) {
        for (BeautyParams face : faces) {
            if (face.getKey() == key) {
                return face;
            }
        }
        return null;
    }

    public ArrayList<BeautyParams> getParamsList() {
        // Returns the live list, not a copy: changes made through it change this manager, and
        // add's key check only covers faces added through add.
        return faces;
    }

    public float getBeautyValue() {
        return beautyValue;
    }

    public void setBeautyValue(float value) {
        this.beautyValue = value;
    }

    public float getWhitening() {
        return whitening;
    }

    public void setWhitening(float value) {
        this.whitening = value;
    }

    public float getRuddy() {
        return ruddy;
    }

    public void setRuddy(float value) {
        this.ruddy = value;
    }
}
