/*
 * Contract for objects whose end and start times are set together against an editor.
 */
package com.alvaza.internal.editor.modal;

import com.alvaza.internal.editor.EnhanceVideoEditor;

public abstract interface TimeRangeable
{
    public abstract void setTimeRange(int end, int start, EnhanceVideoEditor editor);
}
