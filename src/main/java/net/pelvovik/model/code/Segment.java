/*
 * Three integer segment constants plus an empty annotation type kept only in source.
 */
package net.pelvovik.model.code;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public interface Segment {


    int NONE = 0;
    int SEGMENT_PERSON = 1;
    int SEGMENT_REVERSE = 2;

    @Retention(RetentionPolicy.SOURCE)
    @interface Type {
    }

}
