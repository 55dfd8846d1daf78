/*
 * Part of the stand-in for the app's backend, which can't be had (see StubServer).
 * Orgs, devices, layout diagrams, sensor readings and charts, valve control, cameras, materials
 * and the silkworm buildings and rooms.
 */
package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import static stubserver.StubServer.json;

final class Park {
    private static final Map<Integer, String> UNITS = new LinkedHashMap<>();

    static {
        final Object[] units = {1, "°C", 2, "%", 3, "°C", 4, "%", 5, "lux", 7, "毫米", 8, "公里/时", 9, "立方", 11, "千帕", 24, "mm", 54, "千帕"};
        for (int i = 0; i < units.length; i += 2) UNITS.put((Integer) units[i], (String) units[i + 1]);
    }

    private final Store store;

    Park(Store store) {
        this.store = store;
    }

    void addRoutes(Map<String, StubServer.Route> routes) {
        routes.put("GetOrgTreeByUser", this::orgTree);
        routes.put("CheckUserOrgTypePermission", this::permission);
        routes.put("GetParkDevices", (body, user) -> StubServer.page(devices(body.getIntValue("OrgID")), body));
        routes.put("GetParkAllGraph", this::graphs);
        routes.put("GetTopControllerRecord", this::controllerRecords);
        routes.put("GetDeviceUnFinishOperate", this::runningOperation);
        routes.put("ControllController", this::control);
        routes.put("GetTotalAddUp", this::total);
        routes.put("GetTotalAddupByValue", this::total);
        routes.put("GetDeviceRecordPerHourByDate", this::hourlyRecords);
        routes.put("GetAddUpRecord", this::addUpRecords);
        routes.put("GetMaterialNameList", (body, user) -> StubServer.items(store.materials));
        routes.put("GetVideoDeviceByID", this::camera);
        routes.put("GetBuilddingInfo", this::building);
        routes.put("GetSilkwormInfoList", this::rooms);
        routes.put("GetParkDevicePeriodRule", this::periodRules);
        routes.put("GetSilkwormInfoDetail", this::roomDetail);
        routes.put("GetBeforeBatchID", this::batches);
        routes.put("GetBatchVariety", this::batchVarieties);
        routes.put("GetTransferSilkwormRoom", this::transferRooms);
    }

    /* orgs */

    private Object orgTree(JSONObject body, JSONObject user) {
        final List<String> types = Arrays.asList(String.valueOf(body.get("OrgType")).replace(" ", "").split(","));
        final List<JSONObject> items = new ArrayList<>();
        for (JSONObject org : store.orgs) {
            if (!types.contains(org.getString("OrgType")) || !store.visible(user, org)) continue;
            final int orgID = org.getIntValue("OrgID");
            final JSONObject item = json("OrgID", orgID, "OrgName", org.get("OrgName"), "pId", org.get("pId"),
                    "TreeCode", store.treeCode(orgID), "OrgType", org.get("OrgType"));
            final long available = nextAvailableTime(orgID);
            if (available > Store.now()) item.put("NextAvailableTime", Store.date(available));
            items.add(item);
        }
        return StubServer.items(items);
    }

    /** A plot can be picked again a safe number of days after its last pesticide task. */
    private long nextAvailableTime(int orgID) {
        long last = 0;
        for (JSONObject task : store.tasks)
            if (task.getIntValue("OrgID") == orgID && Store.finished(task)
                    && task.getIntValue("TaskType") == store.taskType("PesticidesTask"))
                last = Math.max(last, task.getLongValue("RealEnd"));
        return last == 0 ? 0 : last + store.seed.getIntValue("pesticideSafeDays") * Store.DAY;
    }

    /** The number of orgs of the type that the user sees, or 0 without the grant. */
    private Object permission(JSONObject body, JSONObject user) {
        final int type = body.getIntValue("OrgType");
        final JSONArray grants = user.getJSONArray("Grants");
        if (grants == null || !grants.contains(type)) return 0;
        int count = 0;
        for (JSONObject org : store.orgs) if (org.getIntValue("OrgType") == type && store.visible(user, org)) count++;
        return count;
    }

    /* devices */

    /** The devices of the org's subtree, by type. */
    private List<JSONObject> devices(int orgID) {
        final List<JSONObject> list = new ArrayList<>();
        for (JSONObject device : store.devices) if (store.within(device.getIntValue("OrgID"), orgID)) list.add(device(device));
        list.sort(Comparator.comparingInt((JSONObject device) -> device.getIntValue("DeviceTypeID"))
                .thenComparingInt(device -> device.getIntValue("DeviceID")));
        return list;
    }

    private JSONObject device(JSONObject device) {
        final int type = device.getIntValue("DeviceTypeID");
        final Double latest = store.latest(device.getIntValue("DeviceID"));
        final String value = latest != null ? format(type, latest) : type == 100 || type == 104 ? device.getString("Status") : "";
        final JSONObject org = store.org(device.getIntValue("OrgID"));
        return json("DeviceID", device.get("DeviceID"), "DeviceName", device.get("DeviceName"),
                "DeviceFullName", device.get("DeviceName"), "DeviceTypeID", type, "SubTypeID", device.getIntValue("SubTypeID"),
                "Status", device.getIntValue("Status"), "ContactStatus", device.get("ContactStatus"),
                "Value", value, "UnitName", UNITS.containsKey(type) ? UNITS.get(type) : "",
                "IsWarning", latest != null && store.isWarning(device, latest) ? 1 : 0,
                "PointX", mapX(device.getDoubleValue("PointX")), "PointY", mapY(device.getDoubleValue("PointY")),
                "OrgID", device.get("OrgID"), "OrgName", org == null ? "" : org.get("OrgName"));
    }

    private static String format(int type, double value) {
        return String.format(Locale.US, type == 10 || type == 2 || type == 4 || type == 5 ? "%.0f" : type == 24 ? "%.2f" : "%.1f", value);
    }

    private JSONObject storedDevice(JSONObject body) {
        return Store.find(store.devices, "DeviceID", body.getIntValue("DeviceID"));
    }

    /*
     * The seed gives device points and diagram corners in pixels of its layouts, y downward; the
     * app's maps take them in their own unit (10,000 pixels at scale 1), centred on the origin,
     * y upward. The middle of the farm's layout (500, 300) goes to the origin, and 150,000 seed
     * pixels make a unit, so that a farm's devices fit the screen at the scale of 7 its maps
     * open at.
     */
    private static final double SEED_PIXELS_PER_UNIT = 150_000;

    private static double mapX(double x) {
        return (x - 500) / SEED_PIXELS_PER_UNIT;
    }

    private static double mapY(double y) {
        return (300 - y) / SEED_PIXELS_PER_UNIT;
    }

    /* layout diagrams: those of the org's siblings, the org's own highlighted */

    private Object graphs(JSONObject body, JSONObject user) {
        final JSONObject org = store.org(body.getIntValue("OrgID"));
        final List<JSONObject> items = new ArrayList<>();
        if (org == null) return StubServer.items(items);
        for (JSONObject diagram : store.diagrams) {
            final JSONObject owner = store.org(diagram.getIntValue("OrgID"));
            if (owner == null || owner.getIntValue("pId") != org.getIntValue("pId")) continue;
            final JSONArray latLngs = new JSONArray(), points = new JSONArray();
            double sumX = 0, sumY = 0;
            final JSONArray corners = diagram.getJSONArray("Points");
            for (int i = 0; i < corners.size(); i++) {
                final double x = mapX(corners.getJSONArray(i).getDoubleValue(0)), y = mapY(corners.getJSONArray(i).getDoubleValue(1));
                latLngs.add(json("Lat", y, "Lng", x));
                points.add(json("PointX", x, "PointY", y));
                sumX += x;
                sumY += y;
            }
            final JSONObject graph = json("Shape", "polygon", "Color", diagram.get("Color"), "LatLngs", latLngs, "OriginalPoints", points,
                    "IsHighlight", owner.getIntValue("OrgID") == org.getIntValue("OrgID") ? 1 : 0);
            final JSONObject image = json("OrgID", owner.get("OrgID"), "Background", diagram.get("ImagePath"),
                    "ViewSize", json("Width", diagram.get("Width"), "Length", diagram.get("Length")),
                    "Graph", Arrays.asList(graph),
                    "NamePosition", json("Lat", sumY / corners.size(), "Lng", sumX / corners.size()));
            items.add(json("OrgID", owner.get("OrgID"), "OrgName", owner.get("OrgName"),
                    "ImagePath", diagram.get("ImagePath"), "ImageObject", image.toJSONString()));
        }
        return StubServer.items(items);
    }

    /* valves */

    private JSONObject operation(JSONObject op) {
        final long minutes = (op.getLongValue("End") - op.getLongValue("Start")) / Store.MINUTE;
        return json("DeviceID", op.get("DeviceID"), "OperateTime0", Store.date(op.getLongValue("Start")),
                "OperateTime1", Store.date(op.getLongValue("End")),
                "LastTime", (minutes >= 60 ? minutes / 60 + "小时" : "") + minutes % 60 + "分钟");
    }

    private Object controllerRecords(JSONObject body, JSONObject user) {
        final List<JSONObject> done = new ArrayList<>();
        for (JSONObject op : store.operations)
            if (op.getIntValue("DeviceID") == body.getIntValue("DeviceID") && !op.getBooleanValue("Running")) done.add(op);
        done.sort(Comparator.comparingLong((JSONObject op) -> op.getLongValue("Start")).reversed());
        final List<JSONObject> items = new ArrayList<>();
        final int top = body.containsKey("Top") ? body.getIntValue("Top") : done.size();
        for (JSONObject op : done.subList(0, Math.min(top, done.size()))) items.add(operation(op));
        return StubServer.items(items);
    }

    private JSONObject running(int deviceID) {
        for (JSONObject op : store.operations)
            if (op.getIntValue("DeviceID") == deviceID && op.getBooleanValue("Running")) return op;
        return null;
    }

    /** The running operation, or an empty body when the valve is closed. */
    private Object runningOperation(JSONObject body, JSONObject user) {
        final JSONObject op = running(body.getIntValue("DeviceID"));
        return op == null ? "" : operation(op);
    }

    /** "1" opens the valve for LastTime minutes, "0" closes it. */
    private Object control(JSONObject body, JSONObject user) {
        final JSONObject device = storedDevice(body);
        if (device == null) return StubServer.status(false, "设备不存在");
        final int type = device.getIntValue("DeviceTypeID");
        if (type != 100 && type != 104) return StubServer.status(false, "该设备不是开关");
        if (device.getIntValue("ContactStatus") != 1) return StubServer.status(false, "设备不在线，无法操作");
        final long now = Store.now();
        final JSONObject current = running(device.getIntValue("DeviceID"));
        if (current != null) {
            current.put("Running", false);
            current.put("End", now);
        }
        final boolean open = "1".equals(body.getString("Controll"));
        if (open) {
            store.operations.add(json("DeviceID", device.get("DeviceID"), "Start", now,
                    "End", now + Math.max(1, body.getIntValue("LastTime")) * Store.MINUTE, "Running", true));
        }
        device.put("Status", open ? 1 : 0);
        return StubServer.status(true, open ? "阀门已打开" : "阀门已关闭");
    }

    /* readings */

    /** Today's total (Hour -1) or the total of the last Hour hours. */
    private Object total(JSONObject body, JSONObject user) {
        final int hours = body.getIntValue("Hour");
        final long now = Store.now();
        double sum = 0;
        for (double[] reading : store.readings(body.getIntValue("DeviceID"), hours > 0 ? now - hours * Store.HOUR : Store.startOfDay(now), now))
            sum += reading[1];
        return json("TotalValue", String.format(Locale.US, "%.2f", sum));
    }

    /** Readings grouped by local hour ("hour") or day ("day"): key → [sum, min, max, count]. */
    private Map<Long, double[]> aggregate(int deviceID, long from, long to, boolean byDay) {
        final Map<Long, double[]> buckets = new LinkedHashMap<>();
        for (double[] reading : store.readings(deviceID, from, to)) {
            final long time = (long) reading[0];
            final long key = byDay ? Store.startOfDay(time) : time / Store.HOUR * Store.HOUR;
            double[] bucket = buckets.get(key);
            if (bucket == null) buckets.put(key, bucket = new double[]{0, Double.MAX_VALUE, -Double.MAX_VALUE, 0});
            bucket[0] += reading[1];
            bucket[1] = Math.min(bucket[1], reading[1]);
            bucket[2] = Math.max(bucket[2], reading[1]);
            bucket[3]++;
        }
        return buckets;
    }

    /** Keeps the latest top buckets when top is positive. */
    private static <T> List<T> latest(List<T> list, int top) {
        return top > 0 && list.size() > top ? list.subList(list.size() - top, list.size()) : list;
    }

    private Object hourlyRecords(JSONObject body, JSONObject user) {
        final JSONObject device = storedDevice(body);
        final long now = Store.now();
        final long to = Store.parse(body.getString("EndDateTime"), now);
        final long from = Store.parse(body.getString("StartDateTime"), to - Store.DAY);
        final List<JSONObject> items = new ArrayList<>();
        if (device != null) {
            for (Map.Entry<Long, double[]> entry : aggregate(device.getIntValue("DeviceID"), from, to, false).entrySet()) {
                final double[] bucket = entry.getValue();
                final double average = Math.round(bucket[0] / bucket[3] * 100) / 100.0;
                final String[] parts = new SimpleDateFormat("yyyy M d H").format(new Date(entry.getKey())).split(" ");
                items.add(json("RecordYear", Integer.parseInt(parts[0]), "RecordMonth", Integer.parseInt(parts[1]),
                        "RecordDay", Integer.parseInt(parts[2]), "RecordHour", Integer.parseInt(parts[3]),
                        "AvgValue", average, "MinValue", bucket[1], "MaxValue", bucket[2],
                        "SumValue", Math.round(bucket[0] * 100) / 100.0, "IsWarning", store.isWarning(device, average) ? 1 : 0));
            }
        }
        return json("Record", StubServer.items(latest(items, body.getIntValue("topNum"))));
    }

    private Object addUpRecords(JSONObject body, JSONObject user) {
        final boolean byDay = "day".equalsIgnoreCase(body.getString("DateType"));
        final long now = Store.now();
        final long to = Store.parse(body.getString("EndDate"), now);
        final long from = Store.parse(body.getString("StartDate"), to - Store.DAY);
        final List<JSONObject> devices = new ArrayList<>();
        final JSONArray ids = body.getJSONArray("Devices");
        for (int i = 0; ids != null && i < ids.size(); i++) {
            final JSONObject device = Store.find(store.devices, "DeviceID", ids.getIntValue(i));
            if (device == null) continue;
            final List<JSONObject> records = new ArrayList<>();
            final SimpleDateFormat key = new SimpleDateFormat(byDay ? "yyyy-MM-dd" : "yyyy-MM-dd HH");
            final SimpleDateFormat label = new SimpleDateFormat(byDay ? "MM/dd" : "HH:00");
            for (Map.Entry<Long, double[]> entry : aggregate(device.getIntValue("DeviceID"), from, to, byDay).entrySet()) {
                final Date start = new Date(entry.getKey());
                final Date end = new Date(entry.getKey() + (byDay ? Store.DAY : Store.HOUR));
                records.add(json("AddUpDateN", key.format(start), "Value", Math.round(entry.getValue()[0] * 100) / 100.0,
                        "DateRegion", label.format(start) + "-" + label.format(end)));
            }
            devices.add(json("DeviceFullName", device.get("DeviceName"),
                    "Record", StubServer.items(latest(records, body.getIntValue("topNum")))));
        }
        return json("Devices", StubServer.items(devices));
    }

    /* cameras */

    private Object camera(JSONObject body, JSONObject user) {
        final JSONObject device = storedDevice(body);
        if (device == null || device.getIntValue("DeviceTypeID") != 99) return new StubServer.Reply(404, "摄像头不存在");
        return json("DeviceID", device.get("DeviceID"), "ServiceIP", StubServer.HOST, "SdkPort", device.get("SdkPort"),
                "UserName", device.get("UserName"), "Password", device.get("Password"), "RouteNo", device.get("RouteNo"),
                "IsPTZ", device.get("IsPTZ"), "ContactStatus", device.get("ContactStatus"));
    }

    /* silkworm buildings and rooms */

    /** The average latest reading of the online devices of a type in the org's subtree, or "". */
    private String latestAverage(int orgID, int type) {
        double sum = 0;
        int count = 0;
        for (JSONObject device : store.devices) {
            final Double latest = store.latest(device.getIntValue("DeviceID"));
            if (latest == null || device.getIntValue("DeviceTypeID") != type || device.getIntValue("ContactStatus") != 1
                    || !store.within(device.getIntValue("OrgID"), orgID)) continue;
            sum += latest;
            count++;
        }
        return count == 0 ? "" : format(type, sum / count);
    }

    private JSONObject cameraOf(int orgID) {
        for (JSONObject device : store.devices)
            if (device.getIntValue("DeviceTypeID") == 99 && device.getIntValue("OrgID") == orgID) return device;
        return null;
    }

    private Object building(JSONObject body, JSONObject user) {
        final JSONObject building = Store.find(store.buildings, "OrgID", body.getString("OrgID"));
        if (building == null) return new StubServer.Reply(404, "楼栋不存在");
        final int orgID = building.getIntValue("OrgID");
        final JSONObject camera = Store.find(store.devices, "DeviceID", building.get("CameraID"));
        return json("BanZhang", building.get("BanZhang"), "CaoZuoYuan", building.get("CaoZuoYuan"),
                "BatchNum", building.get("BatchNum"), "Temperature", latestAverage(orgID, 1), "Humidity", latestAverage(orgID, 2),
                "DeviceID", camera == null ? 0 : camera.get("DeviceID"), "ContactStatus", camera == null ? 0 : camera.get("ContactStatus"));
    }

    private JSONObject room(JSONObject room) {
        final int orgID = room.getIntValue("OrgID");
        final JSONObject item = new JSONObject();
        item.putAll(room);
        final JSONObject camera = cameraOf(orgID);
        item.put("OrgName", store.org(orgID).get("OrgName"));
        item.put("Temperature", latestAverage(orgID, 1));
        item.put("Humidity", latestAverage(orgID, 2));
        item.put("DeviceID", camera == null ? 0 : camera.get("DeviceID"));
        item.put("ContactStatus", camera == null ? 0 : camera.get("ContactStatus"));
        item.put("PeriodID", room.get("CurrPeriodID"));
        return item;
    }

    private Object rooms(JSONObject body, JSONObject user) {
        final List<JSONObject> items = new ArrayList<>();
        for (JSONObject room : store.rooms) {
            final JSONObject org = store.org(room.getIntValue("OrgID"));
            if (org.getIntValue("pId") == body.getIntValue("OrgID") && store.visible(user, org)) items.add(room(room));
        }
        return StubServer.items(items);
    }

    private Object roomDetail(JSONObject body, JSONObject user) {
        final JSONObject room = Store.find(store.rooms, "OrgID", body.getIntValue("OrgID"));
        return room == null ? new StubServer.Reply(404, "蚕室不存在") : room(room);
    }

    private Object periodRules(JSONObject body, JSONObject user) {
        final List<String> types = Arrays.asList(String.valueOf(body.get("DeviceTypeList")).replace(" ", "").split(","));
        final List<JSONObject> items = new ArrayList<>();
        for (JSONObject rule : store.periodRules)
            if (rule.getIntValue("PeriodID") == body.getIntValue("PeriodID") && types.contains(rule.getString("DeviceTypeID")))
                items.add(rule);
        return StubServer.items(items);
    }

    /** Batches of the year and earlier, newest first. */
    private Object batches(JSONObject body, JSONObject user) {
        final int year = body.getIntValue("YearID");
        final List<JSONObject> items = new ArrayList<>();
        for (JSONObject batch : store.batches)
            if (year == 0 || batch.getIntValue("YearID") <= year)
                items.add(json("BatchID", batch.get("BatchID"), "BatchNum", batch.get("BatchNum"), "YearID", batch.get("YearID"),
                        "YearName", batch.get("YearName"), "CreateTime", Store.date(batch.getLongValue("Created")), "Created", batch.get("Created")));
        items.sort(Comparator.comparingLong((JSONObject batch) -> batch.getLongValue("Created")).reversed());
        for (JSONObject item : items) item.remove("Created");
        final int top = body.getIntValue("Top");
        return StubServer.items(top > 0 && items.size() > top ? items.subList(0, top) : items);
    }

    private Object batchVarieties(JSONObject body, JSONObject user) {
        final JSONObject batch = Store.find(store.batches, "BatchID", body.getIntValue("BatchID"));
        final List<JSONObject> items = new ArrayList<>();
        for (int i = 0; batch != null && i < batch.getJSONArray("Varieties").size(); i++) {
            final JSONObject variety = batch.getJSONArray("Varieties").getJSONObject(i);
            items.add(json("BatchID", batch.get("BatchID"), "VarietyID", variety.get("VarietyID"), "VarietyName", variety.get("VarietyName")));
        }
        return StubServer.items(items);
    }

    /** The other rooms the user sees. */
    private Object transferRooms(JSONObject body, JSONObject user) {
        final List<JSONObject> items = new ArrayList<>();
        for (JSONObject org : store.orgs) {
            if (org.getIntValue("OrgType") != 95 || org.getIntValue("OrgID") == body.getIntValue("OrgID") || !store.visible(user, org))
                continue;
            final JSONObject parent = store.org(org.getIntValue("pId"));
            items.add(json("OrgID", org.get("OrgID"), "OrgName", org.get("OrgName"),
                    "ParentOrgID", org.get("pId"), "ParentOrgName", parent == null ? "" : parent.get("OrgName")));
        }
        return StubServer.items(items);
    }
}
