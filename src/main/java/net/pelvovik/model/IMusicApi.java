// A music list category as the music screens use it: its menu name.
package net.pelvovik.model;

public interface IMusicApi {
    /**
     * The label the music screens show for this category.
     */
    java.lang.String getMenu();
}
