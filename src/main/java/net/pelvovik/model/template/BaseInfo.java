/*
 * Contract for data objects that convert to and from JSON, look up and store values by name, and
 * move files.
 */
package net.pelvovik.model.template;

import org.json.JSONObject;

public interface BaseInfo<T> {
    boolean readJson(JSONObject json);

    JSONObject toJson();

    T getData(String name);

    boolean setData(T t);

    ResultInfo moveFile(String oldPath, String newPath, String type);
}
