/*
 * Rebuilds a list of audio wave points from a byte array by reading it through a ParcelBuffer:
 * first an int count, then four ints per point. Each point keeps the minimum and maximum of the
 * left and right channels and exposes them through the interface getters.
 */
package app.effect;

import com.alvaza.models.AudioWavePointInfo;

import app.media.ParcelBuffer;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class AudioWavePointList implements AudioWavePointInfo {
    public List<AudioWavePoint> wavePoints;

    public AudioWavePointList(byte[] data) {
        final ParcelBuffer parcel = ParcelBuffer.create();
        try {
            // The parcel is released in finally even if a read throws; a count of zero or less
            // leaves an empty list.
            parcel.restore(data, 0, data.length);
            final int size = parcel.readInt();
            wavePoints = new ArrayList<>();
            for (int i = 0; i < size; i++) {
                wavePoints.add(new WavePointData().read(parcel));
            }
        } finally {
            parcel.release();
        }
    }

    @Override
    public int getCount() {
        return wavePoints.size();
    }

    @Override
    public List<AudioWavePoint> getWavePoints() {
        return wavePoints;
    }

    public static class WavePointData implements AudioWavePointInfo.AudioWavePoint {
        public int leftMin,
                leftMax ,
                rightMin ,
                rightMax;

        public WavePointData read(ParcelBuffer parcel) {
            // The byte layout is leftMin, rightMin, leftMax, rightMax, which is not the order the
            // fields are declared in.
            leftMin = parcel.readInt();
            rightMin = parcel.readInt();
            leftMax = parcel.readInt();
            rightMax = parcel.readInt();
            return this;
        }

        @Override
        public int getLeftCHMaximum() {
            return leftMax;
        }

        @Override
        public int getLeftCHMinimum() {
            return leftMin;
        }

        @Override
        public int getRightCHMaximum() {
            return rightMax;
        }

        @Override
        public int getRightCHMinimum() {
            return rightMin;
        }

        @Override
        public String toString() {
            // Uses the default locale, so the digits may be formatted differently on different
            // devices.
            return String.format(Locale.getDefault(),"AudioWavePoint: Minimum(%d,%d),Maximum(%d,%d)",leftMin,rightMin,leftMax,rightMax);
        }
    }
}
