package view;

import net.dalrivio.publik.model.Category;
import net.dalrivio.publik.model.TransitionItem;

/** A screen listing downloadable transitions by category. */
public interface TransitionView extends ui.TransitionView<Category<TransitionItem>> {
}
