/*
 * Covers strategy create, update and delete on channel D1_3 of a registered box, and the
 * updatePara command these edits queue. After each change the test reads the strategy list, whose
 * rows carry display strings built from the camera and AI sub-lists, and the parameters of the
 * box's pending command, which stays a single updatePara row across edits. The second test edits
 * the strategy the box itself reported and checks that the command still uses its box-side id.
 */
package com.zenrelix.ecbp;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import org.junit.jupiter.api.Test;

import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import static org.junit.jupiter.api.Assertions.assertEquals;

/**
 * Strategies of channel D1_3 of a registered box (which brings strategy D1_3_2 白天 with camera 7 and AI 1).
 */
class StrategyTest extends EcbpTestBase {

    /**
     * Lists the strategies of channel D1_3 and indexes them by name through the base helper.
     */
    private Map<String, JSONObject> listed() throws Exception {
        return byName(call("POST", "/api/ecbp/device/strategy/getList", Map.of("channelId", "D1_3"))
                .getJSONObject("data").getJSONArray("list"), "name");
    }

    @Test
    void strategiesCreateWithCamerasAndAiUpdateReplacingThemCommandAndDelete() throws Exception {
        registerBox("D1");
        // A platform-made strategy with one camera and one AI; enabledMark 10 should list as 启用.
        JSONObject body = JSON.parseObject("{\"name\":\"夜间\",\"channelId\":\"D1_3\",\"beginTime\":\"18:00\","
                + "\"endTime\":\"23:00\",\"enabledMark\":10,"
                + "\"strategyCameraList\":[{\"cameraId\":\"7\",\"cameraName\":\"大门\",\"duration\":\"30\"}],"
                + "\"strategyAiList\":[{\"aiId\":\"1\",\"aiName\":\"烟火\",\"businessId\":\"1\",\"duration\":\"5\"}]}");
        call("POST", "/api/ecbp/device/strategy", body);
        String id = jdbc.queryForObject("SELECT ID FROM ECBP_DEVICE_STRATEGY WHERE NAME = '夜间'", String.class);
        JSONObject night = listed().get("夜间");
        // Display strings are name/duration pairs, each followed by a comma: camera 大门 with
        // duration 30 gives 大门/30,.
        assertEquals("大门/30,", night.getString("cameraString"));
        assertEquals("烟火/5,", night.getString("aiString"));
        assertEquals("启用", night.getString("enabledMarkStr"));
        assertEquals(List.of("[updatePara]"), pendingCmd("D1"));

        // The create body is reused for the update: the id is added and both sub-lists replaced,
        // the AI list with an empty one.
        body.put("id", id);
        body.put("strategyCameraList", JSON.parseArray("[{\"cameraId\":\"8\",\"cameraName\":\"后门\",\"duration\":\"20\"}]"));
        body.put("strategyAiList", List.of());
        call("PUT", "/api/ecbp/device/strategy", body);
        night = listed().get("夜间");
        assertEquals("后门/20,", night.getString("cameraString"));
        // An empty AI list gives an empty string rather than null.
        assertEquals("", night.getString("aiString"));
        // The strategy camera row id is the strategy id, an underscore and the camera id, and the
        // old camera 7 row is gone.
        assertEquals(List.of(id + "_8"), jdbc.queryForList(
                "SELECT ID FROM ECBP_DEVICE_STRATEGY_CAMERA WHERE STRATEGY_ID = ?", String.class, id));

        // 仍是一行待下发；盒子的策略用其自身 id 下发，平台新建的策略 id 为空，摄像头为替换后的
        assertEquals(List.of("[updatePara]"), pendingCmd("D1"));
        // The command's channel carries the box-side id 3, not D1_3.
        JSONObject channel = pendingParas("D1").getJSONObject(0).getJSONArray("channelList").getJSONObject(0);
        assertEquals("3", channel.getString("id"));
        Map<String, JSONObject> sent = byName(channel.getJSONArray("strategyList"), "name");
        assertEquals("2", sent.get("白天").getString("id"));
        assertEquals("7", sent.get("白天").getJSONArray("cameraList").getJSONObject(0).getString("cameraId"));
        assertEquals("", sent.get("夜间").getString("id"));
        JSONArray cameras = sent.get("夜间").getJSONArray("cameraList");
        assertEquals(1, cameras.size());
        assertEquals(20, cameras.getJSONObject(0).getIntValue("duration"));
        assertEquals(0, sent.get("夜间").getJSONArray("aiList").size());

        // After the delete only the box's own strategy 白天 is listed.
        call("DELETE", "/api/ecbp/device/strategy/" + id, null);
        assertEquals(List.of("白天"), List.copyOf(listed().keySet()));
        // 已删除的策略：查看与更新都失败，更新不留下摄像头行
        assertEquals(400, call("GET", "/api/ecbp/device/strategy/" + id, null).getIntValue("code"));
        assertEquals(400, call("PUT", "/api/ecbp/device/strategy", body).getIntValue("code"));
        // Only the rows from registration remain in both tables, so the failed update wrote no
        // camera or AI rows.
        assertEquals(List.of("D1_3_2_7"), jdbc.queryForList("SELECT ID FROM ECBP_DEVICE_STRATEGY_CAMERA", String.class));
        assertEquals(List.of("D1_3_2_1"), jdbc.queryForList("SELECT ID FROM ECBP_DEVICE_STRATEGY_AI", String.class));

        // 没有启用标记的策略显示为停用
        call("POST", "/api/ecbp/device/strategy", Map.of("name", "无标记", "channelId", "D1_3", "strategyCameraList", List.of(), "strategyAiList", List.of()));
        assertEquals("停用", listed().get("无标记").getString("enabledMarkStr"));
    }

    @Test
    void editingTheBoxStrategyKeepsItsBoxIdInTheCommand() throws Exception {
        registerBox("D1");
        // Replaces camera 7 with camera 8 and clears the AI of the box's strategy D1_3_2, whose
        // STRATEGY_ID keeps the box's own id 2.
        call("PUT", "/api/ecbp/device/strategy", JSON.parseObject("{\"id\":\"D1_3_2\",\"name\":\"白天\",\"channelId\":\"D1_3\","
                + "\"strategyCameraList\":[{\"cameraId\":\"8\",\"cameraName\":\"后门\",\"duration\":\"20\"}],\"strategyAiList\":[]}"));
        assertEquals(List.of("D1_3_2_8"), jdbc.queryForList("SELECT ID FROM ECBP_DEVICE_STRATEGY_CAMERA", String.class));
        assertEquals("2", jdbc.queryForObject("SELECT STRATEGY_ID FROM ECBP_DEVICE_STRATEGY WHERE ID = 'D1_3_2'", String.class));

        // The box strategy is the only one on the channel, so it is entry 0; it goes out under id
        // 2 with camera 8 alone and no AI.
        JSONObject sent = pendingParas("D1").getJSONObject(0).getJSONArray("channelList").getJSONObject(0).getJSONArray("strategyList").getJSONObject(0);
        assertEquals("2", sent.getString("id"));
        assertEquals(List.of("8"), sent.getJSONArray("cameraList").stream()
                .map(o -> ((JSONObject) o).getString("cameraId")).collect(Collectors.toList()));
        assertEquals(0, sent.getJSONArray("aiList").size());
    }
}
