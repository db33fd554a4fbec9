package com.alvaza.models;

import com.alvaza.exception.InvalidArgumentException;

import java.util.List;

/**
 * Something that takes colour filters: a clip, or the whole timeline.
 */
public interface VisualFilterInterface {

    void changeFilter(int type, float... params) throws InvalidArgumentException;

    void changeFilter(VisualFilterConfig filterConfig) throws InvalidArgumentException;

    void changeFilterList(List<VisualFilterConfig> filterConfigList) throws InvalidArgumentException;

    List<VisualFilterConfig> getFilterList();
}
