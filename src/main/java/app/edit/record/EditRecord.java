/*
 * Subclass that passes its constructor arguments unchanged to records.EditRecord and adds nothing.
 */
package app.edit.record;

import java.util.ArrayList;

/** One step of the edit history (see records.EditRecord, which the panels read it as). */
public class EditRecord extends records.EditRecord {
    public EditRecord(int type, String name, ArrayList items) {
        super(type, name, items);
    }
}
