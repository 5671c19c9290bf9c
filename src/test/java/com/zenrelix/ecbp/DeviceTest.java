/*
 * Exercises the device and channel endpoints: creation, filtered and paged lists, the
 * online/offline tree, and the commands that updates and get-info calls queue for a box. Boxes
 * made known by heartbeat sit beside boxes created only through the API. Queued commands are read
 * back with pendingCmd and pendingParas from the base class.
 */
package com.zenrelix.ecbp;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import org.junit.jupiter.api.Test;

import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import static org.junit.jupiter.api.Assertions.assertEquals;

/**
 * Devices and channels: create, lists, the commands their updates and get-info calls queue.
 */
class DeviceTest extends EcbpTestBase {

    /**
     * Collects one field of each object into a set, so order and duplicates don't matter.
     */
    private static Set<String> field(JSONArray array, String key) {
        return array.stream().map(o -> ((JSONObject) o).getString(key)).collect(Collectors.toSet());
    }

    @Test
    void devicesCreateFilterTreeUpdateGetInfoAndInfo() throws Exception {
        // D1、D4 经心跳登记（在缓存中，定时任务保持在线）；P2 离线，P3 无标记
        registerBox("D1");
        // knownBox gives D4 the same name as D1 without a second full registration.
        knownBox("D4", "一号盒子");
        // P2 is created with mark 90, offline; P3 below gets no mark at all.
        call("POST", "/api/ecbp/device", Map.of("deviceId", "P2", "deviceName", "一号备用", "enabledMark", 90));
        call("POST", "/api/ecbp/device", Map.of("deviceId", "P3", "deviceName", "三号盒子"));
        String p2 = jdbc.queryForObject("SELECT ID FROM ECBP_DEVICE WHERE DEVICE_ID = 'P2'", String.class);
        assertEquals("一号备用", call("GET", "/api/ecbp/device/" + p2, null).getJSONObject("data").getString("deviceName"));

        // Name 一号 matches D1, D4 and P2, but mark 10 keeps only the two online boxes; pageSize 1
        // returns one of them while total stays 2.
        JSONObject page = call("POST", "/api/ecbp/device/getList",
                Map.of("deviceName", "一号", "enabledMark", 10, "currentPage", 1, "pageSize", 1)).getJSONObject("data");
        assertEquals(1, page.getJSONArray("list").size());
        assertEquals("一号盒子", page.getJSONArray("list").getJSONObject(0).getString("deviceName"));
        assertEquals(2, page.getJSONObject("pagination").getIntValue("total"));

        // getAllList returns one root whose label counts all four boxes, with online and offline
        // nodes below it; P3, which has no mark, counts as offline alongside P2.
        JSONObject root = call("POST", "/api/ecbp/device/getAllList", null).getJSONArray("data").getJSONObject(0);
        assertEquals("主机信息（4)", root.getString("deviceName"));
        JSONObject online = root.getJSONArray("children").getJSONObject(0);
        assertEquals("在线（2)", online.getString("deviceName"));
        assertEquals(Set.of("D1", "D4"), field(online.getJSONArray("children"), "id"));
        assertEquals("离线（2)", root.getJSONArray("children").getJSONObject(1).getString("deviceName"));

        // 更新：改名并排入 updatePara，下发新名字
        call("PUT", "/api/ecbp/device", Map.of("id", "D1", "deviceId", "D1", "deviceName", "大门 盒子"));
        assertEquals("大门 盒子", call("GET", "/api/ecbp/device/D1", null).getJSONObject("data").getString("deviceName"));
        // The update queues updatePara, and its paras carry the new name.
        assertEquals(List.of("[updatePara]"), pendingCmd("D1"));
        assertEquals("大门 盒子", pendingParas("D1").getJSONObject(0).getJSONObject("device").getString("deviceName"));
        // Get-info for D4 queues a [device] command.
        call("POST", "/api/ecbp/device/cmdGetDeviceInfo", Map.of("deviceId", "D4"));
        assertEquals(List.of("[device]"), pendingCmd("D4"));
    }

    @Test
    void channelsCreateListByDeviceUpdateQueuesStrategiesAndGetInfo() throws Exception {
        registerBox("D1");
        // One channel for D1 and one for unregistered D9; only D1's channels show in the list.
        call("POST", "/api/ecbp/device/channel", Map.of("channelName", "通道9", "deviceId", "D1", "port", "554"));
        call("POST", "/api/ecbp/device/channel", Map.of("channelName", "别的", "deviceId", "D9"));

        JSONObject page = call("POST", "/api/ecbp/device/channel/getList", Map.of("deviceId", "D1")).getJSONObject("data");
        assertEquals(Set.of("通道3", "通道9"), field(page.getJSONArray("list"), "channelName"));
        assertEquals(2, page.getJSONObject("pagination").getIntValue("total"));

        // Updating D1_3 by its stored prefixed ID writes the port and queues updatePara.
        call("PUT", "/api/ecbp/device/channel", Map.of("id", "D1_3", "port", "8554"));
        assertEquals("8554", jdbc.queryForObject("SELECT PORT FROM ECBP_DEVICE_CHANNEL WHERE ID = 'D1_3'", String.class));
        assertEquals(List.of("[updatePara]"), pendingCmd("D1"));
        // 下发的通道 id 去掉设备前缀；盒子的策略带其自身 id 与摄像头、AI
        JSONObject channel = pendingParas("D1").getJSONObject(0).getJSONArray("channelList").stream()
                .map(o -> (JSONObject) o).filter(c -> "3".equals(c.getString("id"))).findFirst().orElseThrow();
        assertEquals("8554", channel.getString("port"));
        JSONObject strategy = channel.getJSONArray("strategyList").getJSONObject(0);
        // Strategy 2 keeps its reported id, camera 7 and AI 1 from registration.
        assertEquals("2", strategy.getString("id"));
        assertEquals("7", strategy.getJSONArray("cameraList").getJSONObject(0).getString("cameraId"));
        assertEquals("1", strategy.getJSONArray("aiList").getJSONObject(0).getString("aiId"));

        // cmdGetChannelInfo queues [channelList] even for D9, which never sent a heartbeat.
        call("POST", "/api/ecbp/device/channel/cmdGetChannelInfo", Map.of("deviceId", "D9"));
        assertEquals(List.of("[channelList]"), pendingCmd("D9"));
    }
}
