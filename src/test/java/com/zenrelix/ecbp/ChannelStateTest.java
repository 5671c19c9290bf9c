/*
 * Sends channelState heartbeats for box D1 and checks the ECBP_DEVICE_CHANNEL_STATE rows, the log
 * table and the two list views built on them. The state helper builds one channel-3 entry and
 * alert builds an alertList heartbeat with one file. The row helper fetches a view and picks an
 * entry by camera. The log is written on another thread, so its check polls through eventually.
 */
package com.zenrelix.ecbp;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import org.junit.jupiter.api.Test;

import java.util.List;
import java.util.Map;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

/**
 * 通道实时状态：心跳上报的替换与日志，以及通道状态的两个列表视图。
 */
class ChannelStateTest extends EcbpTestBase {

    /**
     * Every entry reports channel 3 with enabledMark 1; only camera and AI vary.
     */
    private static String state(String cameraId, String aiId) {
        return "{\"channelId\":\"3\",\"cameraId\":\"" + cameraId + "\",\"aiId\":\"" + aiId + "\",\"enabledMark\":\"1\"}";
    }

    private List<String> stateCameras(String deviceId) {
        return jdbc.queryForList("SELECT CAMERA_ID FROM ECBP_DEVICE_CHANNEL_STATE WHERE DEVICE_ID = ?", String.class, deviceId);
    }

    /**
     * Counts log rows of box D1 only, whatever its state row has since become.
     */
    private int logRows(String cameraId) {
        return jdbc.queryForObject("SELECT COUNT(*) FROM ECBP_DEVICE_CHANNEL_STATE_LOG WHERE DEVICE_ID = 'D1' AND CAMERA_ID = ?",
                Integer.class, cameraId);
    }

    @Test
    void heartbeatChannelStateReplacesTheBoxesRowsAndIsLogged() throws Exception {
        registerBox("D1");
        // A row of another box D2, which the D1 heartbeats must leave alone.
        jdbc.update("INSERT INTO ECBP_DEVICE_CHANNEL_STATE (ID, DEVICE_ID, CAMERA_ID) VALUES ('other', 'D2', '5')");
        heartbeat("D1", "{\"channelState\":[" + state("6", "1") + "]}");
        heartbeat("D1", "{\"channelState\":[" + state("8", "2") + "]}");

        // The second report replaces the first: only camera 8 stays for D1, stored with DATA_STATE
        // 10.
        assertEquals(List.of("8"), stateCameras("D1"));
        assertEquals(10, jdbc.queryForObject("SELECT DATA_STATE FROM ECBP_DEVICE_CHANNEL_STATE WHERE DEVICE_ID = 'D1'", Integer.class));
        assertEquals(List.of("5"), stateCameras("D2"));
        // 日志在自己的线程里写入，每次上报都保留
        assertTrue(eventually(() -> logRows("6") == 1 && logRows("8") == 1));
    }

    @Test
    void emptyChannelStateKeepsTheRowsAndUnknownBoxIsIgnored() throws Exception {
        registerBox("D1");
        heartbeat("D1", "{\"channelState\":[" + state("7", "1") + "]}");
        // Neither an empty channelState list nor a heartbeat without the key, as with null below,
        // may clear the stored row.
        heartbeat("D1", "{\"channelState\":[]}");
        heartbeat("D1", null);
        assertEquals(List.of("7"), stateCameras("D1"));

        // U1 was never registered, so its report stores nothing.
        heartbeat("U1", "{\"channelState\":[" + state("7", "1") + "]}");
        assertTrue(stateCameras("U1").isEmpty());
    }

    /**
     * Each view must hold exactly the two entries of the test below; the entry for the given
     * camera is returned, and get throws if it is absent.
     */
    private JSONObject row(String url, String cameraId) throws Exception {
        JSONArray list = call("POST", url, Map.of("deviceId", "D1")).getJSONObject("data").getJSONArray("list");
        assertEquals(2, list.size());
        return list.stream().map(o -> (JSONObject) o).filter(o -> cameraId.equals(o.getString("cameraId"))).findFirst().get();
    }

    private static String alert(String file) {
        return "{\"alertList\":[{\"channelId\":\"3\",\"cameraId\":\"7\",\"aiId\":\"1\",\"files\":[{\"name\":\"" + file + "\"}]}]}";
    }

    @Test
    void channelStateViewsShowNamesPlaceholdersAndTheLatestAlertsFiles() throws Exception {
        registerBox("D1");
        // The pause of over a second separates the two alerts in time; the views are expected to
        // show the files of the latest one, new.jpg.
        heartbeat("D1", alert("old.jpg"));
        Thread.sleep(1100);
        heartbeat("D1", alert("new.jpg"));
        // Camera 99 and AI 9 were never configured, unlike camera 7 and AI 1 from registration.
        heartbeat("D1", "{\"channelState\":[" + state("7", "1") + "," + state("99", "9") + "]}");

        JSONObject known = row("/api/ecbp/device/channelState/getList", "7");
        assertEquals("烟火", known.getString("aiName"));
        assertEquals("大门", known.getString("cameraName"));
        JSONObject missing = row("/api/ecbp/device/channelState/getList", "99");
        // getList fills placeholders for the unknown camera and AI, while getAllList below leaves
        // aiName and files null.
        assertEquals("未配置算法", missing.getString("aiName"));
        assertEquals("未配置摄像头", missing.getString("cameraName"));

        String all = "/api/ecbp/device/channelState/getAllList";
        known = row(all, "7");
        assertEquals("一号盒子", known.getString("deviceName"));
        assertEquals("通道3", known.getString("channelName"));
        assertEquals("烟火", known.getString("aiName"));
        assertTrue(known.getString("files").contains("new.jpg"));
        missing = row(all, "99");
        assertNull(missing.getString("aiName"));
        assertNull(missing.getString("files"));

        // 只取标记 10 的告警
        jdbc.update("UPDATE ECBP_DEVICE_AI_ALERT SET ENABLED_MARK = 90 WHERE FILES LIKE '%new.jpg%'");
        // Once the newest alert is no longer marked 10, the older alert's files show instead.
        assertTrue(row(all, "7").getString("files").contains("old.jpg"));
    }
}
