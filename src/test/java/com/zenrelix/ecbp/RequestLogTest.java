/*
 * Checks the request log list, plus the time filter and sidx sorting that the request and command
 * lists share. Rows come either from heartbeats and the log's own POST endpoint or from direct
 * inserts with fixed CREATOR_TIME values, and each list answer is read from data.list. The same
 * filter and sort bodies go to both list URLs, which must give the same id order.
 */
package com.zenrelix.ecbp;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import org.junit.jupiter.api.Test;

import java.sql.Timestamp;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

/**
 * 请求记录列表，以及请求/指令列表共用的时间筛选与 sidx 排序。
 */
class RequestLogTest extends EcbpTestBase {

    private static final String URL = "/api/ecbp/EcbpRequest";
    /**
     * Fixed midnight used as the base for inserted creation times; offsets from it put rows inside
     * the day, late in it, or on the next day.
     */
    private static final LocalDateTime DAY = LocalDateTime.of(2024, 3, 10, 0, 0);

    /**
     * Converts a local date-time to epoch milliseconds in the JVM's default zone, the form the
     * time filter takes.
     */
    private static long millis(LocalDateTime time) {
        return time.atZone(ZoneId.systemDefault()).toInstant().toEpochMilli();
    }

    /** One column of each row of a list answer, in order. */
    private List<String> column(String url, String body, String key) throws Exception {
        JSONArray list = call("POST", url, body).getJSONObject("data").getJSONArray("list");
        List<String> values = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            values.add(list.getJSONObject(i).getString(key));
        }
        return values;
    }

    /**
     * Inserts a log row for box R1 with the given TIME text and creation time, so filter and sort
     * tests need no heartbeat.
     */
    private void insertRequest(String id, String time, LocalDateTime created) {
        jdbc.update("INSERT INTO ECBP_REQUEST (ID, DEVICE_ID, TIME, RESPONSE, SERVER_RESPONSE, CREATOR_TIME) VALUES (?, 'R1', ?, '[]', '{}', ?)",
                id, time, Timestamp.valueOf(created));
    }

    /**
     * Inserts a command row with mark 90; the device id is the field the sidx test sorts commands
     * on.
     */
    private void insertCmd(String id, String deviceId, LocalDateTime created) {
        jdbc.update("INSERT INTO ECBP_DEVICE_CMD (ID, DEVICE_ID, CMD, ENABLED_MARK, CREATOR_TIME) VALUES (?, ?, '[device]', 90, ?)",
                id, deviceId, Timestamp.valueOf(created));
    }

    @Test
    void listShowsDeviceNameStatusDirectionAndMillisecondTimes() throws Exception {
        registerBox("D1");   // 下行 (allPara) 与 上行 (回复)
        // A heartbeat with an alert channel state should list as 心跳 with status 告警 and the time
        // given in its body.
        heartbeat("D1", "{\"time\":1700000001000,\"channelState\":[{\"channelId\":\"3\",\"cameraId\":\"7\",\"aiId\":\"1\",\"enabledMark\":\"alert\"}]}");
        // A log entry for an unknown device with both response and serverResponse and a force
        // channel state; it should list under the placeholder name 默认名称, direction 上行/下行 and
        // status 调度.
        call("POST", URL, "{\"deviceId\":\"GONE\",\"time\":\"1700000002000\",\"response\":\"[\\\"x\\\"]\","
                + "\"serverResponse\":\"{\\\"cmdId\\\":\\\"c1\\\"}\",\"channelState\":\"[{\\\"enabledMark\\\":\\\"force\\\"}]\"}");

        // Rows are keyed by seqType, so a later row with the same direction overwrites an earlier
        // one in the map.
        JSONArray list = call("POST", URL + "/getList", "{}").getJSONObject("data").getJSONArray("list");
        Map<String, String> rows = new HashMap<>();
        for (int i = 0; i < list.size(); i++) {
            JSONObject row = list.getJSONObject(i);
            rows.put(row.getString("seqType"), row.getString("deviceName") + "|" + row.getString("enabledMark") + "|" + row.getString("time"));
        }
        assertEquals(Map.of("下行", "一号盒子|正常|1700000000000", "上行", "一号盒子|正常|1700000000000",
                "心跳", "一号盒子|告警|1700000001000", "上行/下行", "默认名称|调度|1700000002000"), rows);

        // 没有服务响应的记录也能列出
        call("POST", URL, "{\"deviceId\":\"GONE\",\"time\":\"1700000003000\",\"response\":\"[\\\"x\\\"]\"}");
        // With only response set, the row lists as 上行.
        list = call("POST", URL + "/getList", "{}").getJSONObject("data").getJSONArray("list");
        assertTrue(list.stream().anyMatch(o -> "上行".equals(((JSONObject) o).getString("seqType"))
                && "1700000003000".equals(((JSONObject) o).getString("time"))));

        // Updating a missing id answers 400 with the not-found message and must not create the
        // row.
        JSONObject refused = call("PUT", URL + "/none", "{\"seq\":\"2\"}");
        assertEquals(400, refused.getIntValue("code"));
        assertEquals("更新失败，数据不存在", refused.getString("msg"));
        assertEquals(0, jdbc.queryForObject("SELECT COUNT(*) FROM ECBP_REQUEST WHERE ID = 'none'", Integer.class));
    }

    @Test
    void timeFilterEndIsWidenedToTheEndOfItsDay() throws Exception {
        // Rows at 07:00, 23:30 and 00:10 next day against a filter from 08:00 to 09:00: with the
        // end widened to 23:59:59 only 23:30 matches, since 07:00 is before the start and 00:10 is
        // past the widened end.
        insertRequest("early", "1", DAY.plusHours(7));
        insertRequest("late", "2", DAY.plusHours(23).plusMinutes(30));
        insertRequest("next", "3", DAY.plusDays(1).plusMinutes(10));
        // The same three times for commands, so both list endpoints face one range.
        insertCmd("early", "E1", DAY.plusHours(7));
        insertCmd("late", "L1", DAY.plusHours(23).plusMinutes(30));
        insertCmd("next", "N1", DAY.plusDays(1).plusMinutes(10));
        // 结束时间为当天 09:00，放宽到 23:59:59
        String range = "{\"time\":[\"" + millis(DAY.plusHours(8)) + "\",\"" + millis(DAY.plusHours(9)) + "\"]}";

        assertEquals(List.of("late"), column(URL + "/getList", range, "id"));
        assertEquals(List.of("late"), column("/api/ecbp/EcbpDeviceCmd/getList", range, "id"));
    }

    @Test
    void sidxSortsByTheFieldsColumnAscOrDesc() throws Exception {
        // id 倒序（默认）为 c, b, a，与按字段排序不同
        insertRequest("a", "1700000003", DAY);
        insertRequest("b", "1700000001", DAY);
        insertRequest("c", "1700000002", DAY);
        insertCmd("a", "K3", DAY);
        insertCmd("b", "K1", DAY);
        insertCmd("c", "K2", DAY);

        // TIME ascending is 1700000001, 1700000002, 1700000003, that is b, c, a; descending
        // reverses it, and both ASC and desc are accepted.
        assertEquals(List.of("b", "c", "a"), column(URL + "/getList", "{\"sidx\":\"time\",\"sort\":\"ASC\"}", "id"));
        assertEquals(List.of("a", "c", "b"), column(URL + "/getList", "{\"sidx\":\"time\",\"sort\":\"desc\"}", "id"));
        // Device ids K1, K2, K3 belong to b, c, a, so sorting on deviceId yields the same orders
        // as TIME did for requests.
        assertEquals(List.of("b", "c", "a"), column("/api/ecbp/EcbpDeviceCmd/getList", "{\"sidx\":\"deviceId\",\"sort\":\"asc\"}", "id"));
        assertEquals(List.of("a", "c", "b"), column("/api/ecbp/EcbpDeviceCmd/getList", "{\"sidx\":\"deviceId\",\"sort\":\"desc\"}", "id"));
    }
}
