/*
 * Plain holder that pairs a string label with a TextEffect content.
 */
package app.editor.model;

import app.text.TextEffect;

public class NamedItem {

    public String label;
    public TextEffect content;

    public String getLabel() {
        return label;
    }

    public TextEffect getContent() {
        return content;
    }
}
