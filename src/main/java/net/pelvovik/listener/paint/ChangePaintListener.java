/*
 * Takes an AnimPaint, and accepts a PaintCallback for reporting changes back.
 */
package net.pelvovik.listener.paint;

import net.pelvovik.model.AnimPaint;

public interface ChangePaintListener {

    void onPaint(AnimPaint paint);

    void setCallback(PaintCallback callback);

}
