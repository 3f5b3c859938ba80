// Stand-in for the host game framework: one ad placement request; status calls are kept by id.
package com.norneVio;

import com.libVigame.VigameLog;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ADParam implements Serializable {

    private static final String TAG = "ADParam";
    /** The host's record of status calls by id, shared by every copy of a param. */
    private static final Map<Integer, List<String>> STATUS = new HashMap<>();

    private final int id;
    private final String code;
    private final HashMap<String, String> values = new HashMap<>();

    public ADParam(int id, String code) {
        this.id = id;
        this.code = code;
    }

    public int getId() {
        return id;
    }

    public String getCode() {
        return code;
    }

    public ADParam setValue(String key, String value) {
        values.put(key, value);
        return this;
    }

    public String getValue(String key) {
        String value = values.get(key);
        return value == null ? "" : value;
    }

    public void setStatusLoadSuccess() {
        record("LoadSuccess");
    }

    public void setStatusLoadFail() {
        record("LoadFail");
    }

    public void setStatusClosed() {
        record("Closed");
    }

    public void openSuccess() {
        record("OpenSuccess");
    }

    public void openFail() {
        record("OpenFail");
    }

    public void onClicked() {
        record("Clicked");
    }

    private void record(String status) {
        synchronized (STATUS) {
            List<String> list = STATUS.get(id);
            if (list == null) {
                list = new ArrayList<>();
                STATUS.put(id, list);
            }
            list.add(status);
        }
        VigameLog.i(TAG, this + " " + status);
    }

    /** The status calls made so far for this id, in order. */
    public static List<String> getStatus(int id) {
        synchronized (STATUS) {
            List<String> list = STATUS.get(id);
            return list == null ? new ArrayList<String>() : new ArrayList<>(list);
        }
    }

    @Override
    public String toString() {
        return "ADParam{id=" + id + ", code=" + code + ", values=" + values + "}";
    }
}
