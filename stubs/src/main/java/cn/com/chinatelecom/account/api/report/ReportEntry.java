// Stand-in for China Telecom's one-key-login ReportEntry: one report line (key, data, result).
package cn.com.chinatelecom.account.api.report;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ReportEntry {
    private final String key;
    private final JSONArray data = new JSONArray();
    private final long start = System.currentTimeMillis();
    private long end;
    private int resultCode;
    private String message = "";
    private String errorDetail = "";

    public ReportEntry(String key) {
        this.key = key;
    }

    public String getKey() {
        return key;
    }

    public void addData(String item) {
        data.put(item);
    }

    public void finish() {
        end = System.currentTimeMillis();
    }

    public ReportEntry setResultCode(int resultCode) {
        this.resultCode = resultCode;
        return this;
    }

    public ReportEntry setMessage(String message) {
        this.message = message;
        return this;
    }

    public void setErrorDetail(String errorDetail) {
        this.errorDetail = errorDetail;
    }

    @Override
    public String toString() {
        try {
            return new JSONObject().put("key", key).put("data", data).put("start", start).put("end", end)
                    .put("code", resultCode).put("msg", message).put("detail", errorDetail).toString();
        } catch (JSONException e) {
            return key;
        }
    }
}
