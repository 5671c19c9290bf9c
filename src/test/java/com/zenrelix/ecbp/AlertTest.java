/*
 * Exercises the alert flow end to end, through HTTP calls and SQL checks, using helpers from
 * EcbpTestBase such as heartbeat, call, registerBox, knownBox, jdbc, TWIN_BODIES and eventually.
 * Each test registers boxes and sends heartbeats whose alertList holds alerts built by alert(). It
 * then asserts on stored alert rows, smart-scene ENABLED_MARK values, force commands in the
 * heartbeat reply, JSON bodies collected in TWIN_BODIES, and log output. The names asserted here,
 * such as 一号盒子, 大门, 通道3 and 烟火, are never written in this class; they come from data prepared
 * through the base class.
 */
package com.zenrelix.ecbp;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.zenrelix.ecbp.alert.entity.Ecbp_Device_Ai_AlertEntity;
import com.zenrelix.ecbp.alert.model.ecbpDeviceAiAlert.Ecbp_Device_Ai_AlertPagination;
import com.zenrelix.ecbp.alert.service.Ecbp_Device_Ai_AlertService;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.ExtendWith;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.system.CapturedOutput;
import org.springframework.boot.test.system.OutputCaptureExtension;

import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

/**
 * 告警：心跳接收告警、智能场景自动启动、AI告警列表与状态修改、告警管理与流程提交。
 */
@ExtendWith(OutputCaptureExtension.class)
class AlertTest extends EcbpTestBase {

    /**
     * Builds one alert by string concatenation with channel 3, code A01 and level 1, and one file
     * named after the camera. For example, alert("7","1") yields files [{"name":"7.jpg"}]. The ids
     * are inserted without escaping, so they must not contain quotes.
     */
    private static String alert(String cameraId, String aiId) {
        return "{\"channelId\":\"3\",\"cameraId\":\"" + cameraId + "\",\"aiId\":\"" + aiId
                + "\",\"alertCode\":\"A01\",\"alertLevel\":\"1\",\"files\":[{\"name\":\"" + cameraId + ".jpg\"}]}";
    }

    /**
     * Joins the alerts with commas into a single alertList and sends them in one heartbeat,
     * returning the parsed reply.
     */
    private JSONObject alerts(String deviceId, String... alerts) throws Exception {
        return heartbeat(deviceId, "{\"alertList\":[" + String.join(",", alerts) + "]}");
    }

    /** 通过接口新建智能场景（通道 D1_3 摄像头 7），返回其主键 */
    private String scene(String name, String deviceId, String cameraIds, String operateType) throws Exception {
        // The scene ID is read back by name, so scene names must be unique within a test, or
        // queryForObject fails on multiple rows.
        call("POST", "/api/ecbp/EcbpDeviceSmartScene", Map.of("name", name, "deviceId", deviceId, "cameraIds", cameraIds,
                "operateType", operateType, "ecbp_device_smart_scene_item", List.of(Map.of("channelId", "D1_3", "cameraId", "7"))));
        return jdbc.queryForObject("SELECT ID FROM ECBP_DEVICE_SMART_SCENE WHERE NAME = ?", String.class, name);
    }

    /**
     * Called directly to test getTypeList, which these tests do not reach over HTTP.
     */
    @Autowired
    private Ecbp_Device_Ai_AlertService alertService;

    /**
     * The table name is spliced into the SQL text because JDBC placeholders cannot bind
     * identifiers, so pass only literal table names.
     */
    private Integer mark(String table, String id) {
        return jdbc.queryForObject("SELECT ENABLED_MARK FROM " + table + " WHERE ID = ?", Integer.class, id);
    }

    @Test
    void knownBoxAlertIsStoredPushedNotifiedAndStartsTheAutoScene(CapturedOutput output) throws Exception {
        registerBox("D1");
        String sceneId = scene("自动", "D1", "[\"7\"]", "auto");

        JSONObject answer = alerts("D1", alert("7", "1"));
        Map<String, Object> row = jdbc.queryForMap("SELECT * FROM ECBP_DEVICE_AI_ALERT WHERE DEVICE_ID = 'D1'");
        assertEquals("3", row.get("CHANNEL_ID"));
        assertEquals("A01", row.get("ALERT_CODE"));
        assertEquals("7.jpg", JSON.parseArray((String) row.get("FILES")).getJSONObject(0).getString("name"));
        // An alert that started an auto scene ends with mark 70; in the next test, alerts that
        // start nothing keep 10.
        assertEquals(70, row.get("ENABLED_MARK"));
        // 10 marks a started scene; scenes left untouched read 90 in the next test.
        assertEquals(10, mark("ECBP_DEVICE_SMART_SCENE", sceneId));
        // 启动指令在同一次心跳的回复里下发
        assertEquals(List.of("force"), answer.getJSONArray("cmd"));
        JSONObject force = answer.getJSONArray("force").getJSONObject(0);
        assertEquals("3", force.getString("channelId"));
        assertEquals("7", force.getString("cameraId"));
        assertEquals("start", force.getString("enabledMark"));

        // The first collected body is a JSON array; status 1 is pushed for a new alert, and status
        // 2 after a status update in a later test.
        JSONObject twin = JSON.parseArray(TWIN_BODIES.get(0)).getJSONObject(0);
        assertEquals("7", twin.getString("twinID"));
        assertEquals(1, twin.getIntValue("status"));
        // The summary has the form device: channel camera (AI).
        assertEquals("一号盒子: 通道3 大门 (烟火)", twin.getString("summary"));
        // sourceIdentifier carries the stored alert's ID, which links the pushed record to the
        // row.
        assertEquals(row.get("ID"), twin.getString("sourceIdentifier"));
        // 通知在自己的线程里发给 aiAilertManager 角色的用户
        assertTrue(eventually(() -> output.getOut().contains("接收人:[admin] 标题:AI告警提醒 内容:一号盒子/通道3 大门(烟火)产生了新的告警信息")));
    }

    @Test
    void onlyThisBoxesAutoScenesHoldingTheCameraStartAndUnknownBoxesAreDropped() throws Exception {
        registerBox("D1");
        String manual = scene("手动", "D1", "[\"7\"]", "manual");
        String otherCamera = scene("其他摄像头", "D1", "[\"8\"]", "auto");
        String otherBox = scene("其他盒子", "D2", "[\"7\"]", "auto");

        // 同一告警重发两次：各存一条，标记 10
        JSONObject answer = alerts("D1", alert("7", "1"), alert("7", "1"));
        // No ORDER BY is needed because both rows hold the same value.
        assertEquals(List.of(10, 10), jdbc.queryForList("SELECT ENABLED_MARK FROM ECBP_DEVICE_AI_ALERT", Integer.class));
        // A manual scene, an auto scene on camera 8 and an auto scene on box D2 all stay at 90, so
        // only auto scenes of the same box that hold the alerting camera start.
        for (String id : List.of(manual, otherCamera, otherBox)) {
            assertEquals(90, mark("ECBP_DEVICE_SMART_SCENE", id));
        }
        assertTrue(answer.getJSONArray("force").isEmpty());

        // Cleared so that the check below sees only what the U1 heartbeat pushed.
        TWIN_BODIES.clear();
        // U1 was never registered, so its alert is neither stored nor pushed.
        alerts("U1", alert("7", "1"));
        assertEquals(0, jdbc.queryForObject("SELECT COUNT(*) FROM ECBP_DEVICE_AI_ALERT WHERE DEVICE_ID = 'U1'", Integer.class));
        assertTrue(TWIN_BODIES.isEmpty());
    }

    @Test
    void aiAlertListsCarryNamesAndStatusUpdatePushesStatus2() throws Exception {
        registerBox("D1");
        alerts("D1", alert("7", "1"));
        String id = jdbc.queryForObject("SELECT ID FROM ECBP_DEVICE_AI_ALERT", String.class);

        // getAllList fills in the device, AI, camera and channel names.
        JSONObject named = call("POST", "/api/ecbp/device/aiAlert/getAllList", Map.of("deviceId", "D1"))
                .getJSONObject("data").getJSONArray("list").getJSONObject(0);
        assertEquals("一号盒子", named.getString("deviceName"));
        assertEquals("烟火", named.getString("aiName"));
        assertEquals("大门", named.getString("cameraName"));
        assertEquals("通道3", named.getString("channelName"));
        // getList returns plain rows, so deviceName comes back null.
        JSONArray plain = call("POST", "/api/ecbp/device/aiAlert/getList", Map.of("cameraId", "7"))
                .getJSONObject("data").getJSONArray("list");
        assertEquals(id, plain.getJSONObject(0).getString("id"));
        assertNull(plain.getJSONObject(0).getString("deviceName"));

        TWIN_BODIES.clear();
        // Setting the mark to 90 stores it and pushes status 2 for the same alert.
        assertEquals("操作成功", call("PUT", "/api/ecbp/device/aiAlert", Map.of("id", id, "enabledMark", "90")).getString("msg"));
        assertEquals(90, mark("ECBP_DEVICE_AI_ALERT", id));
        JSONObject twin = JSON.parseArray(TWIN_BODIES.get(0)).getJSONObject(0);
        assertEquals(2, twin.getIntValue("status"));
        assertEquals(id, twin.getString("sourceIdentifier"));

        // 不存在的告警：失败，不推送
        TWIN_BODIES.clear();
        // An unknown id answers code 400 and pushes nothing.
        JSONObject missing = call("PUT", "/api/ecbp/device/aiAlert", Map.of("id", "nope", "enabledMark", "90"));
        assertEquals(400, missing.getIntValue("code"));
        assertTrue(TWIN_BODIES.isEmpty());
    }

    private Set<String> managedIds(Map<String, String> filter) throws Exception {
        JSONArray list = call("POST", "/api/ecbp/EcbpDeviceAiAlert/getList", filter).getJSONObject("data").getJSONArray("list");
        // Collected into a set so that assertions ignore the order of the list.
        return list.stream().map(o -> ((JSONObject) o).getString("id")).collect(Collectors.toSet());
    }

    private String alertId(String deviceId, String cameraId, String aiId) {
        // This relies on one row per device, camera and AI; the test below sends four distinct
        // combinations.
        return jdbc.queryForObject("SELECT ID FROM ECBP_DEVICE_AI_ALERT WHERE DEVICE_ID = ? AND CAMERA_ID = ? AND AI_ID = ?",
                String.class, deviceId, cameraId, aiId);
    }

    @Test
    void alertManagementFiltersByNamesSubmitsToTheWorkflowAndShowsInfo() throws Exception {
        registerBox("D1");
        // D2 is added under the name 二号盒子, so the device-name filter 一号 matches only D1.
        knownBox("D2", "二号盒子");
        alerts("D1", alert("7", "1"), alert("8", "2"));
        alerts("D2", alert("7", "2"), alert("8", "1"));
        String a = alertId("D1", "7", "1");

        assertEquals(Set.of(a, alertId("D1", "8", "2")), managedIds(Map.of("jsbos_ecbp_device_jsbos_deviceName", "一号")));
        // 大 matches camera 7 (大门) on both boxes, which selects the two alerts on camera 7.
        assertEquals(Set.of(a, alertId("D2", "7", "2")), managedIds(Map.of("jsbos_ecbp_device_camera_jsbos_cameraName", "大")));
        // 烟 matches AI 1 (烟火), giving D1's alert on camera 7 and D2's alert on camera 8.
        assertEquals(Set.of(a, alertId("D2", "8", "1")), managedIds(Map.of("jsbos_ecbp_device_ai_jsbos_aiName", "烟")));
        // 名称没有匹配：空页，而不是全部告警；两个名称时每个都要匹配
        assertEquals(Set.of(), managedIds(Map.of("jsbos_ecbp_device_ai_jsbos_aiName", "不存在")));
        assertEquals(Set.of(), managedIds(Map.of("jsbos_ecbp_device_jsbos_deviceName", "一号", "jsbos_ecbp_device_ai_jsbos_aiName", "不存在")));
        // getTypeList 用同样的名称筛选
        Ecbp_Device_Ai_AlertPagination byAi = new Ecbp_Device_Ai_AlertPagination();
        byAi.setJsbos_ecbp_device_ai_jsbos_aiName("烟");
        assertEquals(Set.of(a, alertId("D2", "8", "1")), alertService.getTypeList(byAi, "1").stream()
                .map(Ecbp_Device_Ai_AlertEntity::getId).collect(Collectors.toSet()));
        // Adding a device name that matches nothing empties the result even though the AI filter
        // still matches, so filters combine.
        byAi.setJsbos_ecbp_device_jsbos_deviceName("不存在");
        assertEquals(List.of(), alertService.getTypeList(byAi, "1"));

        // Posting to the alert's id submits it to the workflow.
        assertEquals("提交流程成功", call("POST", "/api/ecbp/EcbpDeviceAiAlert/" + a, null).getString("msg"));
        JSONArray list = call("POST", "/api/ecbp/EcbpDeviceAiAlert/getList", Map.of()).getJSONObject("data").getJSONArray("list");
        assertEquals(4, list.size());
        for (Object o : list) {
            JSONObject vo = (JSONObject) o;
            // Only the submitted alert carries flowState 1; the other three have none.
            assertEquals(a.equals(vo.getString("id")) ? Integer.valueOf(1) : null, vo.getInteger("flowState"));
            if (a.equals(vo.getString("id"))) {
                assertEquals("一号盒子", vo.getJSONObject("ecbp_device").getString("deviceName"));
                assertEquals("大门", vo.getJSONObject("ecbp_device_camera").getString("cameraName"));
                assertEquals("烟火", vo.getJSONObject("ecbp_device_ai").getString("aiName"));
            }
        }

        // The detail view nests the device, camera and AI objects with their names.
        JSONObject info = call("GET", "/api/ecbp/EcbpDeviceAiAlert/" + a, null).getJSONObject("data");
        assertEquals(a, info.getString("id"));
        assertEquals("一号盒子", info.getJSONObject("ecbp_device").getString("deviceName"));
        assertEquals("大门", info.getJSONObject("ecbp_device_camera").getString("cameraName"));
        assertEquals("烟火", info.getJSONObject("ecbp_device_ai").getString("aiName"));
    }
}
