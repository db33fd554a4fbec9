package app.media.model;

import strings.StringDecoder;

public class Vector3 {
    public float x, y, z;

    public Vector3(float x, float y, float z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }

    public float getZ() {
        return z;
    }
    @Override
    public String toString() {
        return StringDecoder.decode("", "") + x + StringDecoder.decode("", "") + y + StringDecoder.decode("", "") + z + "}";
    }
}
