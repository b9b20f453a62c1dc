/*
 * Collects report entries keyed by a string and hands finished ones to ReportSender in batches.
 * Callers get or lazily create an entry with getEntry and fill it through handleResult or
 * appendData. They then move it out of the live map in one of two ways: detach puts it in a single
 * held slot, and queueForFlush adds it to the pending list. queueForFlush arms at most one delayed
 * timer at a time. sendPending drains the held entry and the pending list under the class lock
 * before sending, so the class lock guards every change to the shared static state.
 */
package cn.com.chinatelecom.account.api.report;

import android.content.Context;

import cn.com.chinatelecom.account.api.CtAuth;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import ctauth.sdk.report.log.upload.ReportSender;

import org.json.JSONObject;

public class EventCache {
    /**
     * Live entries that are still being filled, keyed by the caller's string; an entry leaves this
     * map when it is detached or queued.
     */
    private static Map<String, ReportEntry> entries = new HashMap();
    private static final String TAG = "f";
    /**
     * Holds at most one detached entry; a second detach before the next flush replaces the first.
     */
    private static ReportEntry pendingEntry = null;
    /**
     * Used as a flag: 1 while a timer flush is armed and 0 otherwise, so a burst of queueForFlush
     * calls shares one send.
     */
    private static int flushScheduled = 0;
    private static List<ReportEntry> pending = new ArrayList();

    public static synchronized ReportEntry getEntry(String key) {
        ReportEntry entry;
        try {
            entry = entries.containsKey(key) ? entries.get(key) : null;
            if (entry == null) {
                entry = new ReportEntry(key);
                entries.put(key, entry);
            }
        } catch (Throwable t) {
            // On any failure a fresh entry is returned without being stored, so a later lookup of
            // the same key creates yet another entry.
            t.printStackTrace();
            return new ReportEntry(key);
        }
        return entry;
    }

    public static void flush(Context context) {
        sendPending(context);
    }

    public static void reportOne(Context context, String data) {
        ReportSender.send(context, data);

    }

    public static synchronized void appendData(String key, JSONObject json, String data) {
        try {
            if (entries.containsKey(key)) {
                entries.get(key).addData(data);
            } else if (pending.size() > 0) {
                for (ReportEntry entry : pending) {
                    // Only pending entries whose key matches receive data, and only when json is
                    // given; each one gets the json text and then the raw data string.
                    if (!(entry.getKey() == null || !entry.getKey().equals(key) || json == null)) {
                        // This removes the field from the caller's own object, so the caller sees
                        // the change too.
                        json.remove("data");
                        entry.addData(json.toString());
                        entry.addData(data);
                    }
                }
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    private static void sendPending(Context context) {
        if (context == null) {
            return;
        }

        try {
            ArrayList lines = new ArrayList();
            synchronized (EventCache.class) {
                if (pendingEntry != null) {
                    lines.add(pendingEntry.toString());
                    pendingEntry = null;
                }
                for (ReportEntry entry : pending) {
                    lines.add(entry.toString());
                }
                // Reset inside the lock before sending, so a queueForFlush that arrives while the
                // upload runs arms a new timer instead of being skipped.
                flushScheduled = 0;
                pending.clear();
            }
            // With nothing held and nothing pending, sendAll is not called.
            if (lines.isEmpty()) {
                return;
            }
            ReportSender.sendAll(context, lines);
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    public static synchronized void detach(String key) {
        try {
            if (entries.containsKey(key)) {
                pendingEntry = entries.get(key);
                pendingEntry.finish();
                entries.remove(key);
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    public static void handleResult(String key, JSONObject json, String detail) {
        try {
            // optInt gives 0 when "result" is missing, so such a response takes the success branch
            // and records no detail; a result of 3 would store 3, the message and the detail.
            int result = json.optInt("result");
            String msg = json.optString("msg");

            if (result == 0) {
                EventCache.getEntry(key).setResultCode(result).setMessage(msg);
            } else {
                EventCache.getEntry(key).setResultCode(result).setMessage(msg).setErrorDetail(detail);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void queueForFlush(final String key) {
        try {
            synchronized (EventCache.class) {
                if (entries.containsKey(key)) {
                    ReportEntry entry = entries.get(key);
                    entry.finish();
                    pending.add(entry);
                    entries.remove(key);
                }
                // 已安排过发送或没有待发送的数据时不再重复安排
                if (flushScheduled == 1 || pending.isEmpty()) {
                    return;
                }
                flushScheduled = 1;
            }
            // Each armed flush gets its own Timer, created outside the lock.
            Timer timer = new Timer();

            TimerTask timerTask = new TimerTask() {
                @Override
                public void run() {
                    EventCache.flush(CtAuth.mContext);
                }
            };
            // The flush runs on the timer thread 8000 ms later with the context held by CtAuth,
            // and it gathers whatever was queued in the meantime.
            timer.schedule(timerTask, 8000);

        } catch (Throwable t) {
            t.printStackTrace();
        }

    }
}
