/*
 * Tests the twin video service: type 1 lists stream URLs for cameras of started scenes, and a
 * camera request returns one stream and may queue a forced start. Stream URLs are the aiVideoUrl
 * setting followed by the platform channel id and .m3u8, and the config service is a spy so one
 * test can make that setting return null. Scenes are created and started through the smart scene
 * endpoints, and the FORCE column of the box's pending command shows whether a start was queued.
 */
package com.zenrelix.ecbp;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.zenrelix.system.base.service.SysConfigService;
import org.junit.jupiter.api.Test;
import org.springframework.boot.test.mock.mockito.SpyBean;

import java.util.List;
import java.util.Map;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.mockito.Mockito.doReturn;

/**
 * 数字孪生视频：已启动场景的视频流列表，按摄像头取流并强制启动。
 */
class TwinVideoTest extends EcbpTestBase {

    /**
     * Expected prefix of every stream URL, so channel 3 of D1 streams at LIVE + D1_3.m3u8.
     */
    private static final String LIVE = "http://127.0.0.1:8092/live/";

    /**
     * The spy keeps real config lookups and lets a test stub only aiVideoUrl.
     */
    @SpyBean
    private SysConfigService sysConfigService;

    /** 新建并启动一个智能场景，场景项为给定的通道与摄像头 */
    private void startedScene(String name, String channelId, String cameraId) throws Exception {
        // cameraIds is sent as the text [] while the item carries the camera; the scene is then
        // looked up by name and started.
        call("POST", "/api/ecbp/EcbpDeviceSmartScene", Map.of("name", name, "deviceId", "D1", "cameraIds", "[]",
                "operateType", "manual", "ecbp_device_smart_scene_item", List.of(Map.of("channelId", channelId, "cameraId", cameraId))));
        String id = jdbc.queryForObject("SELECT ID FROM ECBP_DEVICE_SMART_SCENE WHERE NAME = ?", String.class, name);
        call("POST", "/api/ecbp/EcbpDeviceSmartScene/startAiStrategy/" + id, "{}");
    }

    /**
     * Reads FORCE of D1's pending command; the query fails unless there is exactly one.
     */
    private String force() {
        return jdbc.queryForObject("SELECT `FORCE` FROM ECBP_DEVICE_CMD WHERE DEVICE_ID = 'D1' AND ENABLED_MARK = 10", String.class);
    }

    @Test
    void type1ListsTheStartedScenesStreamsOncePerCamera() throws Exception {
        registerBox("D1");
        // Two started scenes share channel D1_3 and camera 7, and a never-started scene uses D1_4
        // with camera 8; type 1 must list camera 7 once and leave camera 8 out.
        startedScene("甲", "D1_3", "7");
        startedScene("乙", "D1_3", "7");
        call("POST", "/api/ecbp/EcbpDeviceSmartScene", Map.of("name", "未启动", "deviceId", "D1", "cameraIds", "[]",
                "operateType", "manual", "ecbp_device_smart_scene_item", List.of(Map.of("channelId", "D1_4", "cameraId", "8"))));

        JSONObject answer = call("POST", "/api/service/ecbp/alertVideoTwin/1", null);
        assertEquals(200, answer.getIntValue("code"));
        JSONArray data = answer.getJSONArray("data");
        assertEquals(1, data.size());
        assertEquals("7", data.getJSONObject(0).getString("ID"));
        assertEquals(LIVE + "D1_3.m3u8", data.getJSONObject(0).getString("URL"));
    }

    @Test
    void cameraGetsItsStreamAndAForcedStartUnknownCameraGets500() throws Exception {
        registerBox("D1");
        // Camera 7 is in no started scene, so the service answers its stream on D1_3 and queues a
        // start force entry with box-side ids 3 and 7.
        JSONObject answer = call("POST", "/api/service/ecbp/alertVideoTwin", "{\"id\":\"7\"}");
        assertEquals(200, answer.getIntValue("code"));
        assertEquals(List.of(Map.of("ID", "7", "URL", LIVE + "D1_3.m3u8")), answer.getJSONArray("data"));
        assertEquals(List.of("[force]"), pendingCmd("D1"));
        assertEquals(JSON.parseArray("[{\"channelId\":\"3\",\"cameraId\":\"7\",\"enabledMark\":\"start\"}]"), JSON.parseArray(force()));

        // An unknown camera answers 500 with success false and an empty data array.
        JSONObject unknown = call("POST", "/api/service/ecbp/alertVideoTwin", "{\"id\":\"nope\"}");
        assertEquals(500, unknown.getIntValue("code"));
        assertFalse(unknown.getBooleanValue("success"));
        assertTrue(unknown.getJSONArray("data").isEmpty());

        // 摄像头的设备没有通道：同未知摄像头
        call("POST", "/api/ecbp/device/camera", Map.of("cameraName", "孤", "deviceIds", "D2", "enabledMark", 10));
        String lone = jdbc.queryForObject("SELECT ID FROM ECBP_DEVICE_CAMERA WHERE CAMERA_NAME = '孤'", String.class);
        assertEquals(500, call("POST", "/api/service/ecbp/alertVideoTwin", "{\"id\":\"" + lone + "\"}").getIntValue("code"));

        // 未配置 aiVideoUrl：地址为空
        doReturn(null).when(sysConfigService).getConfigByKeyName("aiVideoUrl");
        assertEquals("", call("POST", "/api/service/ecbp/alertVideoTwin", "{\"id\":\"7\"}").getJSONArray("data").getJSONObject(0).getString("URL"));
        assertEquals("", call("POST", "/api/service/ecbp/alertVideoTwin", "{}").getJSONArray("data").getJSONObject(0).getString("URL"));
    }

    @Test
    void cameraInAStartedSceneReusesItsChannelWithoutANewCommand() throws Exception {
        registerBox("D1");
        startedScene("甲", "D1_3", "7");
        // FORCE before the call; an equal value afterwards shows no new entry was queued.
        String before = force();
        // id 缺省时读 value
        JSONObject answer = call("POST", "/api/service/ecbp/alertVideoTwin", "{\"value\":\"7\"}");
        assertEquals(LIVE + "D1_3.m3u8", answer.getJSONArray("data").getJSONObject(0).getString("URL"));
        assertEquals(before, force());
    }

    @Test
    void forcedStartPrefersAChannelNoStartedSceneUsesElseTheFirst() throws Exception {
        registerBox("D1");
        startedScene("甲", "D1_3", "8");
        // Camera 8's started scene occupies D1_3, at this point the only channel, so camera 7
        // still gets D1_3.
        JSONObject answer = call("POST", "/api/service/ecbp/alertVideoTwin", "{\"id\":\"7\"}");
        assertEquals(LIVE + "D1_3.m3u8", answer.getJSONArray("data").getJSONObject(0).getString("URL"));

        // 通道 4 空闲
        heartbeat("D1", "{\"channelList\":[{\"id\":\"3\",\"strategyList\":[]},{\"id\":\"4\",\"strategyList\":[]}],"
                + "\"response\":[\"{\\\"cmdId\\\":\\\"\\\",\\\"cmd\\\":[\\\"channelList\\\"],\\\"result\\\":\\\"success\\\"}\"]}");
        answer = call("POST", "/api/service/ecbp/alertVideoTwin", "{\"id\":\"7\"}");
        assertEquals(LIVE + "D1_4.m3u8", answer.getJSONArray("data").getJSONObject(0).getString("URL"));

        // 不带摄像头：全部通道，ID 为空
        JSONArray all = call("POST", "/api/service/ecbp/alertVideoTwin", "{}").getJSONArray("data");
        // One entry for each of channels 3 and 4.
        assertEquals(2, all.size());
        assertTrue(all.stream().allMatch(o -> "".equals(((JSONObject) o).getString("ID"))));
    }
}
