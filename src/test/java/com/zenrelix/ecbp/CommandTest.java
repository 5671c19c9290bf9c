/*
 * Covers the ECBP_DEVICE_CMD queue: how rows are labelled by their mark, how forced starts and
 * stops are added to a box's pending row, and how new commands merge into an existing pending row.
 * It also checks how a heartbeat hands the pending row out and marks it 80. Assertions read the
 * stored CMD, PARAS and FORCE columns directly and compare them with the heartbeat's answer. Mark
 * 10 means pending, 80 sent and 90 done, as the labels in the first test show.
 */
package com.zenrelix.ecbp;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import org.junit.jupiter.api.Test;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

/**
 * 指令：列表与详情、强制调度、同一盒子的待下发指令合并、心跳下发。
 */
class CommandTest extends EcbpTestBase {

    /**
     * Start path; the stop call adds a suffix to it.
     */
    private static final String FORCE = "/api/ecbp/EcbpDeviceCmdForce";

    /**
     * Reads one column of D1's pending row; queryForObject fails unless exactly one row has mark
     * 10, so every use also checks that commands merged into one row. The column name is put into
     * the SQL as given, which is why FORCE is passed quoted in backticks.
     */
    private String pendingColumn(String column) {
        return jdbc.queryForObject("SELECT " + column + " FROM ECBP_DEVICE_CMD WHERE DEVICE_ID = 'D1' AND ENABLED_MARK = 10", String.class);
    }

    @Test
    void listLabelsEachStateAndDetailShowsTheCommand() throws Exception {
        registerBox("D1");                 // allPara 已执行 (90)
        heartbeat("C2", null);             // allPara 已下发 (80)
        call("POST", "/api/ecbp/device/channel/cmdGetChannelInfo", "{\"deviceId\":\"D1\"}");   // 待下发 (10)

        // An empty filter returns every command row.
        JSONArray list = call("POST", "/api/ecbp/EcbpDeviceCmd/getList", "{}").getJSONObject("data").getJSONArray("list");
        Map<String, String> labels = new HashMap<>();
        for (int i = 0; i < list.size(); i++) {
            JSONObject row = list.getJSONObject(i);
            // The key joins device and stored cmd text, so D1 and [channelList] give
            // D1[channelList].
            labels.put(row.getString("deviceId") + row.getString("cmd"), row.getString("enabledMarkStr"));
        }
        assertEquals(Map.of("D1[allPara]", "已执行", "C2[allPara]", "已下发", "D1[channelList]", "待下发"), labels);

        // The detail is fetched by the ID of the pending row.
        JSONObject detail = call("GET", "/api/ecbp/EcbpDeviceCmd/detail/" + pendingColumn("ID"), null).getJSONObject("data");
        assertEquals("D1", detail.getString("deviceId"));
        assertEquals("[channelList]", detail.getString("cmd"));
        assertEquals(10, detail.getIntValue("enabledMark"));
    }

    @Test
    void forcedStartQueuesStartAndStopRemovesItAndQueuesStop() throws Exception {
        registerBox("D1");
        // Channel D1_3 goes out as channelId 3 in the force entries.
        call("POST", FORCE, "{\"deviceId\":\"D1\",\"channelId\":\"D1_3\",\"cameraId\":\"7\"}");
        // 同一通道再次启动：先删除旧记录
        call("POST", FORCE, "{\"deviceId\":\"D1\",\"channelId\":\"D1_3\",\"cameraId\":\"8\"}");
        assertEquals(List.of("8"), jdbc.queryForList("SELECT CAMERA_ID FROM ECBP_DEVICE_CMD_FORCE", String.class));
        // FORCE holds a JSON array; the start for camera 8 sits at index 1, because the first
        // start stays at index 0 even though its ECBP_DEVICE_CMD_FORCE row was replaced.
        JSONObject start = JSON.parseArray(pendingColumn("`FORCE`")).getJSONObject(1);
        assertEquals(List.of("3", "8", "start"), List.of(start.getString("channelId"), start.getString("cameraId"), start.getString("enabledMark")));

        // Stopping deletes the camera's ECBP_DEVICE_CMD_FORCE row and adds a stop entry as third
        // item of the same pending row, whose cmd stays [force].
        JSONObject stopped = call("POST", FORCE + "/delByDeviceIdAndChannelIdAndCameraId", "{\"deviceId\":\"D1\",\"channelId\":\"D1_3\",\"cameraId\":\"8\"}");
        assertEquals(200, stopped.getIntValue("code"));
        assertEquals(0, jdbc.queryForObject("SELECT COUNT(*) FROM ECBP_DEVICE_CMD_FORCE", Integer.class));
        JSONArray force = JSON.parseArray(pendingColumn("`FORCE`"));
        assertEquals(3, force.size());
        JSONObject stop = force.getJSONObject(2);
        assertEquals(List.of("3", "8", "stop"), List.of(stop.getString("channelId"), stop.getString("cameraId"), stop.getString("enabledMark")));
        assertEquals(List.of("[force]"), pendingCmd("D1"));
    }

    @Test
    void commandsForABoxWithAPendingRowAreMergedIntoIt() throws Exception {
        registerBox("D1");
        // A device update, a channel update and two get-info calls all land in one pending row,
        // whose cmd holds each kind once: [updatePara, device].
        call("PUT", "/api/ecbp/device", "{\"id\":\"D1\",\"deviceId\":\"D1\",\"deviceName\":\"二号盒子\"}");
        call("PUT", "/api/ecbp/device/channel", "{\"id\":\"D1_3\",\"port\":\"8554\"}");
        call("POST", "/api/ecbp/device/cmdGetDeviceInfo", "{\"deviceId\":\"D1\"}");
        call("POST", "/api/ecbp/device/cmdGetDeviceInfo", "{\"deviceId\":\"D1\"}");

        assertEquals(List.of("[updatePara, device]"), pendingCmd("D1"));
        // PARAS holds a single object carrying both the renamed device and the changed channel
        // port.
        JSONArray paras = JSON.parseArray(pendingColumn("PARAS"));
        assertEquals(1, paras.size());
        assertEquals("二号盒子", paras.getJSONObject(0).getJSONObject("device").getString("deviceName"));
        assertEquals("8554", paras.getJSONObject(0).getJSONArray("channelList").getJSONObject(0).getString("port"));

        // 已下发后，新指令另起一行
        heartbeat("D1", null);
        // After the heartbeat has handed the row out, the next call starts a new pending row
        // holding only [device].
        call("POST", "/api/ecbp/device/cmdGetDeviceInfo", "{\"deviceId\":\"D1\"}");
        assertEquals(List.of("[device]"), pendingCmd("D1"));
    }

    @Test
    void heartbeatDeliversMergedUpdateParaAndForceOnce() throws Exception {
        registerBox("D1");
        call("PUT", "/api/ecbp/device/channel", "{\"id\":\"D1_3\",\"port\":\"8554\"}");
        call("POST", FORCE, "{\"deviceId\":\"D1\",\"channelId\":\"D1_3\",\"cameraId\":\"7\"}");
        // The same start twice adds a second entry to the pending FORCE array, which the heartbeat
        // below must send only once.
        call("POST", FORCE, "{\"deviceId\":\"D1\",\"channelId\":\"D1_3\",\"cameraId\":\"7\"}");
        // Kept to check that the heartbeat answer carries the ID of the row it delivered.
        String cmdId = pendingColumn("ID");

        // The answer gives cmd as plain strings, paras as stored and force with duplicates
        // removed.
        JSONObject answer = heartbeat("D1", null);
        assertEquals(List.of("updatePara", "force"), answer.getJSONArray("cmd").toJavaList(String.class));
        assertEquals(cmdId, answer.getString("cmdId"));
        JSONObject channel = answer.getJSONArray("paras").getJSONObject(0).getJSONArray("channelList").getJSONObject(0);
        assertEquals(List.of("3", "8554"), List.of(channel.getString("id"), channel.getString("port")));
        // 重复的强制项只下发一次
        JSONArray force = answer.getJSONArray("force");
        assertEquals(1, force.size());
        assertEquals(List.of("3", "7", "start"), List.of(force.getJSONObject(0).getString("channelId"),
                force.getJSONObject(0).getString("cameraId"), force.getJSONObject(0).getString("enabledMark")));
        // Delivery sets the row's mark to 80, so the next heartbeat finds nothing pending and
        // answers with empty cmd and force.
        assertEquals(80, jdbc.queryForObject("SELECT ENABLED_MARK FROM ECBP_DEVICE_CMD WHERE ID = ?", Integer.class, cmdId));

        JSONObject next = heartbeat("D1", null);
        assertTrue(next.getJSONArray("cmd").isEmpty());
        assertTrue(next.getJSONArray("force").isEmpty());
    }
}
