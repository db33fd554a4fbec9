/*
 * Describes a group by an id, a narrator flag and an ordered list of GroupFragment entries.
 * readJson parses the group and hands each element of its fragment array to
 * GroupFragment.readJson. toJson rebuilds the same shape by calling GroupFragment.toJson for each
 * entry.
 */
package net.pelvovik.model.template.group;

import decoder.StringDecoder;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GroupInfo {
    public int groupId;
    /**
     * Kept as an int. readJson maps two recognised text markers to 1 and 0 and otherwise uses the
     * numeric value.
     */
    public int isNarrator;
    public ArrayList<GroupFragment> fragmentList = new ArrayList<>();

    private static final String KEY_GROUP_ID = StringDecoder.decode("", "");
    private final static String KEY_NARRATOR = StringDecoder.decode("", "");
    private final static String KEY_FRAGMENT = StringDecoder.decode("", "");

    public GroupInfo() {

    }

    public GroupInfo(int groupId) {
        this.groupId = groupId;
    }

    public void addFragment(GroupFragment groupFragment) {
        fragmentList.add(groupFragment);
    }

    public boolean readJson(JSONObject jsonObject) {
        if (jsonObject == null) {
            return false;
        }

        groupId = jsonObject.optInt(KEY_GROUP_ID);
        isNarrator = jsonObject.optInt(KEY_NARRATOR);

        try {
            // get throws JSONException when the key is absent, and the catch then keeps the optInt
            // result from the line above. If the raw value's text matches the first decoded
            // marker, the flag is 1; the second marker gives 0; anything else falls back to
            // optInt.
            Object object = jsonObject.get(KEY_NARRATOR);
            String value = object.toString();
            if(StringDecoder.decode("", "").equals(value)) {
                isNarrator = 1;
            } else if (StringDecoder.decode("", "").equals(value)) {
                isNarrator = 0;
            } else {
                isNarrator = jsonObject.optInt(KEY_NARRATOR);
            }

        } catch (JSONException e) {
        }

        fragmentList.clear();
        JSONArray prtclesArray = jsonObject.optJSONArray(KEY_FRAGMENT);
        if (prtclesArray != null) {
            for (int i = 0; i < prtclesArray.length(); i++) {
                // optJSONObject returns null for elements that are not objects, and
                // GroupFragment.readJson rejects null, so those entries are skipped rather than
                // added as empty fragments.
                JSONObject prtclesObject = prtclesArray.optJSONObject(i);
                GroupFragment groupFragment = new GroupFragment();
                if (groupFragment.readJson(prtclesObject)) {
                    fragmentList.add(groupFragment);
                }
            }

        }
        return true;
    }

    public void setIsNarrator(int isNarrator) {
        this.isNarrator = isNarrator;
    }

    public JSONObject toJson() {
        JSONObject object = new JSONObject();
        try {
            object.put(KEY_GROUP_ID, groupId);
            object.put(KEY_NARRATOR, isNarrator);
            // As with the lists in GroupFragment, an empty fragment list is omitted and read back
            // as empty.
            if (fragmentList.size() > 0) {
                JSONArray prtclesArray = new JSONArray();
                for (GroupFragment groupFragment : fragmentList) {
                    JSONObject subObject = groupFragment.toJson();
                    prtclesArray.put(subObject);
                }
                object.put(KEY_FRAGMENT, prtclesArray);
            }
        } catch (JSONException e) {

        }
        return object;
    }

}
