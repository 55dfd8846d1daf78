/*
 * Part of the stand-in for the app's backend, which can't be had (see StubServer).
 * Holds the data loaded from /seed.json, the sensor readings generated from its rules, and the
 * date helpers that the endpoints share.
 */
package stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

final class Store {
    static final long MINUTE = 60_000L, HOUR = 60 * MINUTE, DAY = 24 * HOUR, SLOT = 15 * MINUTE;

    final JSONObject seed;
    final List<JSONObject> users, orgs, devices, operations, buildings, rooms, periodRules, batches,
            dataKeys, materials, tasks, notes, messages, versions, diagrams;
    /** Token → UserID of signed-in users. */
    final Map<String, Integer> tokens = new HashMap<>();
    /** DeviceID → one reading per 15-minute slot, the first at {@link #firstSlot}. */
    final Map<Integer, double[]> readings = new HashMap<>();
    final long firstSlot, started;

    Store() {
        seed = JSON.parseObject(resource("/seed.json"));
        users = list("users");
        orgs = list("orgs");
        devices = list("devices");
        operations = list("operations");
        buildings = list("buildings");
        rooms = list("rooms");
        periodRules = list("periodRules");
        batches = list("batches");
        dataKeys = list("dataKeys");
        materials = list("materials");
        tasks = list("tasks");
        notes = list("notes");
        messages = list("messages");
        versions = list("versions");
        diagrams = list("diagrams");

        started = now();
        final long lastSlot = started / SLOT * SLOT;
        firstSlot = lastSlot - (seed.getIntValue("readingDays") * DAY) + SLOT;
        final int count = (int) ((lastSlot - firstSlot) / SLOT) + 1;
        for (JSONObject device : devices) {
            if (!device.containsKey("ContactStatus")) device.put("ContactStatus", 1);
            if (!device.containsKey("Base")) continue;
            final double[] values = new double[count];
            for (int i = 0; i < count; i++) values[i] = reading(device, firstSlot + i * SLOT);
            readings.put(device.getInteger("DeviceID"), values);
        }
        for (JSONObject op : operations) {
            op.put("Start", started - op.getLongValue("StartMinutesAgo") * MINUTE);
            op.put("End", op.getLongValue("Start") + op.getLongValue("Minutes") * MINUTE);
            op.put("Running", op.getBooleanValue("Running"));
        }
        final long today = startOfDay(started);
        for (JSONObject task : tasks) {
            final long start = today + task.getIntValue("StartDay") * DAY + task.getIntValue("StartHour") * HOUR;
            task.put("Start", start);
            task.put("End", start + task.getIntValue("Hours") * HOUR);
            task.put("TaskType", taskType(task.get("TaskType")));
            if (finished(task)) {
                task.put("RealStart", start + 10 * MINUTE);
                task.put("RealEnd", task.getLongValue("End") - 10 * MINUTE);
            }
        }
        for (JSONObject note : notes) note.put("Created", started - note.getLongValue("MinutesAgo") * MINUTE);
        for (JSONObject message : messages) message.put("Sent", started - message.getLongValue("MinutesAgo") * MINUTE);
        for (JSONObject version : versions) version.put("VersionTimeLong", started - version.getLongValue("DaysAgo") * DAY);
        for (JSONObject batch : batches) batch.put("Created", started - batch.getLongValue("CreateDaysAgo") * DAY);
    }

    /** Reading of a device at a time: its base, a daily swing peaking at 15:00, and a fixed noise. */
    private static double reading(JSONObject device, long time) {
        final double hourOfDay = ((time + TimeZone.getDefault().getOffset(time)) % DAY) / (double) HOUR;
        final long slot = time / SLOT;
        long hash = device.getLongValue("DeviceID") * 0x9E3779B97F4A7C15L + slot * 0xBF58476D1CE4E5B9L;
        hash ^= hash >>> 29;
        hash *= 0x94D049BB133111EBL;
        hash ^= hash >>> 32;
        final double noise = (hash & 0xFFFF) / 32767.5 - 1;
        double value = device.getDoubleValue("Base")
                + device.getDoubleValue("Swing") * Math.sin(2 * Math.PI * (hourOfDay - 9) / 24)
                + device.getDoubleValue("Noise") * noise;
        if (device.containsKey("Min")) value = Math.max(device.getDoubleValue("Min"), value);
        if (device.containsKey("Max")) value = Math.min(device.getDoubleValue("Max"), value);
        return Math.round(value * 100) / 100.0;
    }

    private List<JSONObject> list(String key) {
        final List<JSONObject> list = new ArrayList<>();
        final JSONArray array = seed.getJSONArray(key);
        for (int i = 0; i < array.size(); i++) list.add(array.getJSONObject(i));
        return list;
    }

    static String resource(String path) {
        final byte[] bytes = bytes(path);
        if (bytes == null) throw new IllegalStateException(path + " is not on the classpath");
        return new String(bytes, StandardCharsets.UTF_8);
    }

    /** A classpath file, or null. */
    static byte[] bytes(String path) {
        try (InputStream in = Store.class.getResourceAsStream(path)) {
            return in == null ? null : readAll(in);
        } catch (IOException e) {
            return null;
        }
    }

    static byte[] readAll(InputStream in) throws IOException {
        final ByteArrayOutputStream out = new ByteArrayOutputStream();
        final byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
        return out.toByteArray();
    }

    /* lookups */

    static JSONObject find(List<JSONObject> list, String key, Object value) {
        for (JSONObject item : list) if (String.valueOf(item.get(key)).equals(String.valueOf(value))) return item;
        return null;
    }

    JSONObject org(int orgID) {
        return find(orgs, "OrgID", orgID);
    }

    JSONObject user(int userID) {
        return find(users, "UserID", userID);
    }

    /** True when org lies in the subtree of root (itself included). */
    boolean within(int orgID, int rootID) {
        for (JSONObject org = org(orgID); org != null; org = org(org.getIntValue("pId")))
            if (org.getIntValue("OrgID") == rootID) return true;
        return false;
    }

    /** The user sees the subtrees of the orgs granted to it, and the company above them. */
    boolean visible(JSONObject user, JSONObject org) {
        final JSONArray granted = user.getJSONArray("Orgs");
        if (granted == null) return false;
        for (int i = 0; i < granted.size(); i++) {
            final int root = granted.getIntValue(i);
            if (within(org.getIntValue("OrgID"), root)) return true;
            if (org.getIntValue("OrgType") == 20 && within(root, org.getIntValue("OrgID"))) return true;
        }
        return false;
    }

    String treeCode(int orgID) {
        final JSONObject org = org(orgID);
        return org == null ? "" : treeCode(org.getIntValue("pId")) + "." + orgID;
    }

    int taskType(Object nameOrValue) {
        final Integer value = seed.getJSONObject("taskTypes").getInteger(String.valueOf(nameOrValue));
        return value != null ? value : Integer.parseInt(String.valueOf(nameOrValue));
    }

    /** A requested task type matches its own value and the types of its family in the seed. */
    boolean taskTypeMatches(int requested, int type) {
        if (requested == 0 || requested == type) return true;
        for (Map.Entry<String, Object> family : seed.getJSONObject("taskTypeFamilies").entrySet())
            if (taskType(family.getKey()) == requested)
                for (Object member : (JSONArray) family.getValue()) if (taskType(member) == type) return true;
        return false;
    }

    static boolean finished(JSONObject task) {
        final int status = task.getIntValue("ExecStatus");
        return status == 4 || status == 6 || status == 9;
    }

    /* readings */

    /** The readings of a device between two times (inclusive) as [time, value] pairs. */
    List<double[]> readings(int deviceID, long from, long to) {
        final List<double[]> list = new ArrayList<>();
        final double[] values = readings.get(deviceID);
        if (values == null) return list;
        for (int i = 0; i < values.length; i++) {
            final long time = firstSlot + i * SLOT;
            if (time >= from && time <= to) list.add(new double[]{time, values[i]});
        }
        return list;
    }

    Double latest(int deviceID) {
        final double[] values = readings.get(deviceID);
        return values == null ? null : values[values.length - 1];
    }

    /** The room rule that a reading of this device breaks, if it is in a room. */
    boolean isWarning(JSONObject device, double value) {
        final JSONObject room = find(rooms, "OrgID", device.getIntValue("OrgID"));
        if (room == null) return false;
        for (JSONObject rule : periodRules) {
            if (rule.getIntValue("PeriodID") != room.getIntValue("CurrPeriodID")
                    || rule.getIntValue("DeviceTypeID") != device.getIntValue("DeviceTypeID")) continue;
            final double limit = rule.getDoubleValue("PropertyValue");
            if (">".equals(rule.getString("PropertyOperator")) ? value > limit : value < limit) return true;
        }
        return false;
    }

    /* dates */

    /** The wall clock. (Robolectric turns System.currentTimeMillis() into its own clock; Date keeps the real one.) */
    static long now() {
        return new Date().getTime();
    }

    static String date(long millis) {
        return "/Date(" + millis + "+0800)/";
    }

    static long startOfDay(long millis) {
        final Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(millis);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }

    /** Parses the app's local "yyyy/MM/dd HH:mm:ss" (or "-" separated, or date only) text. */
    static long parse(String text, long fallback) {
        if (text == null || text.isEmpty() || "null".equals(text)) return fallback;
        final String normal = text.trim().replace('-', '/');
        for (String pattern : new String[]{"yyyy/MM/dd HH:mm:ss", "yyyy/MM/dd HH:mm", "yyyy/MM/dd"}) {
            try {
                return new SimpleDateFormat(pattern).parse(normal).getTime();
            } catch (ParseException ignored) {
                // try the next pattern
            }
        }
        return fallback;
    }
}
