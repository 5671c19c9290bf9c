/*
 * Exercises smart scenes of box D1: create, list, detail, update, start, stop and batch start. A
 * scene is found again by name after its POST, and starting or stopping it is checked through the
 * scene's ENABLED_MARK and the force entries collected on the box's single pending command row.
 * The batch test also checks that requests on a missing id answer 400 and queue nothing.
 */
package com.zenrelix.ecbp;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import org.junit.jupiter.api.Test;

import java.util.List;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;

/**
 * 智能场景：增删改查、启动/停止下发强制指令、批量启动。
 */
class SmartSceneTest extends EcbpTestBase {

    private static final String URL = "/api/ecbp/EcbpDeviceSmartScene";

    /**
     * Posts a scene with one item on channel D1_3 and the given camera, then reads its id by name,
     * so names must be unique within a test.
     */
    private String createScene(String name, String cameraId) throws Exception {
        call("POST", URL, "{\"name\":\"" + name + "\",\"deviceId\":\"D1\",\"cameraIds\":\"" + cameraId + "\",\"operateType\":\"1\","
                + "\"ecbp_device_smart_scene_item\":[{\"channelId\":\"D1_3\",\"cameraId\":\"" + cameraId + "\"}]}");
        return jdbc.queryForObject("SELECT ID FROM ECBP_DEVICE_SMART_SCENE WHERE NAME = ?", String.class, name);
    }

    /** The force entries of the box's pending command. */
    private JSONArray pendingForce() {
        // FORCE is backquoted because it is a MySQL reserved word; queryForObject fails unless D1
        // has exactly one pending row.
        return JSON.parseArray(jdbc.queryForObject(
                "SELECT `FORCE` FROM ECBP_DEVICE_CMD WHERE DEVICE_ID = 'D1' AND ENABLED_MARK = 10", String.class));
    }

    @Test
    void sceneIsCreatedListedUpdatedStartedAndStopped() throws Exception {
        registerBox("D1");
        String id = createScene("火警联动", "7");
        // A new scene starts at mark 90, the same value stop returns it to.
        assertEquals(90, jdbc.queryForObject("SELECT ENABLED_MARK FROM ECBP_DEVICE_SMART_SCENE WHERE ID = ?", Integer.class, id));
        assertEquals(List.of("D1_3"), jdbc.queryForList(
                "SELECT CHANNEL_ID FROM ECBP_DEVICE_SMART_SCENE_ITEM WHERE SMART_SCENE_ID = ?", String.class, id));

        JSONObject list = call("POST", URL + "/getList", "{\"deviceId\":\"D1\"}").getJSONObject("data");
        JSONObject row = list.getJSONArray("list").getJSONObject(0);
        assertEquals(1, list.getJSONArray("list").size());
        assertEquals("火警联动", row.getString("name"));
        assertNotNull(row.getString("creatorTimeStr"));
        assertEquals("7", row.getJSONArray("ecbp_device_smart_scene_item").getJSONObject(0).getString("cameraId"));

        // 更新替换全部操作项
        JSONObject updated = call("PUT", URL + "/" + id, "{\"name\":\"火警联动\",\"deviceId\":\"D1\",\"cameraIds\":\"8\","
                + "\"ecbp_device_smart_scene_item\":[{\"channelId\":\"D1_3\",\"cameraId\":\"8\"}]}");
        assertEquals(200, updated.getIntValue("code"));
        JSONArray items = call("GET", URL + "/detail/" + id, null).getJSONObject("data").getJSONArray("ecbp_device_smart_scene_item");
        assertEquals(1, items.size());
        assertEquals("8", items.getJSONObject(0).getString("cameraId"));
        // A single item row in the whole table shows the old item was deleted rather than kept
        // beside the new one.
        assertEquals(1, jdbc.queryForObject("SELECT COUNT(*) FROM ECBP_DEVICE_SMART_SCENE_ITEM", Integer.class));

        // Start sets mark 10 and queues a force entry with box-side ids, channel 3 instead of
        // D1_3, and camera 8 from the update.
        call("POST", URL + "/startAiStrategy/" + id, "{}");
        assertEquals(10, jdbc.queryForObject("SELECT ENABLED_MARK FROM ECBP_DEVICE_SMART_SCENE WHERE ID = ?", Integer.class, id));
        assertEquals(List.of("[force]"), pendingCmd("D1"));
        JSONObject start = pendingForce().getJSONObject(0);
        assertEquals(List.of("3", "8", "start"), List.of(start.getString("channelId"), start.getString("cameraId"), start.getString("enabledMark")));

        // Stop is a GET; it appends a stop entry to the same pending command rather than adding a
        // second row, so the force array then has two entries.
        call("GET", URL + "/stopAiStrategy/" + id, null);
        assertEquals(90, jdbc.queryForObject("SELECT ENABLED_MARK FROM ECBP_DEVICE_SMART_SCENE WHERE ID = ?", Integer.class, id));
        assertEquals(2, pendingForce().size());
        assertEquals("stop", pendingForce().getJSONObject(1).getString("enabledMark"));
    }

    @Test
    void batchStartStartsEverySceneAndMissingScenesFail() throws Exception {
        registerBox("D1");
        String first = createScene("一号", "7");
        String second = createScene("二号", "8");
        // Ids are joined by a comma in the path, and both start entries land on one pending
        // command.
        assertEquals(200, call("GET", URL + "/startAiStrategyByIds/" + first + "," + second, null).getIntValue("code"));
        assertEquals(List.of(10, 10), jdbc.queryForList("SELECT ENABLED_MARK FROM ECBP_DEVICE_SMART_SCENE", Integer.class));
        assertEquals(2, pendingForce().size());

        // Each missing-id request answers 400, and the unchanged count of two force entries shows
        // none of them queued anything.
        assertEquals(400, call("POST", URL + "/startAiStrategy/none", "{}").getIntValue("code"));
        assertEquals(400, call("GET", URL + "/none", null).getIntValue("code"));
        assertEquals(400, call("GET", URL + "/detail/none", null).getIntValue("code"));
        assertEquals(400, call("PUT", URL + "/none", "{\"ecbp_device_smart_scene_item\":[]}").getIntValue("code"));
        assertEquals(2, pendingForce().size());
    }
}
