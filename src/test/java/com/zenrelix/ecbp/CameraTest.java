/*
 * Drives the camera and camera-group endpoints through MockMvc after registerBox has loaded box D1
 * with group 5 一楼 and camera 7 大门. Each test then checks both the JSON answers and the
 * ECBP_DEVICE_CAMERA and ECBP_DEVICE_CAMERA_GROUP rows directly through JdbcTemplate. The first
 * test follows a set of cameras through creation, the list, channel and tree views, renaming and
 * deleting. The second adds subgroups under D1_5, reads them as a tree, updates the group to queue
 * a command and then deletes it. Each step depends on rows left by the earlier ones, so the calls
 * must keep their order.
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
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

/**
 * Cameras and camera groups of a registered box (group D1_5 一楼 holding camera 7 大门).
 */
class CameraTest extends EcbpTestBase {

    /**
     * Looks up the generated ID of a camera by name; queryForObject throws unless exactly one row
     * matches, so names used here must be unique in the table.
     */
    private String cameraId(String name) {
        return jdbc.queryForObject("SELECT ID FROM ECBP_DEVICE_CAMERA WHERE CAMERA_NAME = ?", String.class, name);
    }

    @Test
    void camerasCreateListsChannelListTreeGroupRenameAndBatchDelete() throws Exception {
        // Registration leaves camera 7 大门 in group D1_5 一楼, which the list and tree views below
        // rely on.
        registerBox("D1");
        // 侧门 points at a group G9 that has no group row and belongs to registered box D1; its mark
        // 90 is what the list later shows as 离线.
        call("POST", "/api/ecbp/device/camera", Map.of("cameraName", "侧门", "groupId", "G9", "groupName", "旧组",
                "deviceIds", "D1", "enabledMark", 90));
        // 后门 gives no enabledMark and names the unregistered box D9, so it stays out of D1's
        // channel list below.
        call("POST", "/api/ecbp/device/camera", Map.of("cameraName", "后门", "groupId", "G9", "groupName", "旧组", "deviceIds", "D9"));
        // A created camera gets a CAMERA_ID equal to its row ID, while the box-reported camera
        // keeps ID 7.
        assertEquals(cameraId("侧门"), jdbc.queryForObject("SELECT CAMERA_ID FROM ECBP_DEVICE_CAMERA WHERE CAMERA_NAME = '侧门'", String.class));

        // 分组名：有分组行取分组表，否则取摄像头自身的 GROUP_NAME
        Map<String, JSONObject> list = byName(call("POST", "/api/ecbp/device/camera/getList", Map.of())
                .getJSONObject("data").getJSONArray("list"), "cameraName");
        // 大门 has a group row, so its group name comes from the group table, and its mark 10 from
        // registration reads 在线.
        assertEquals("一楼", list.get("大门").getString("groupName"));
        assertEquals("在线", list.get("大门").getString("enabledMarkStr"));
        // G9 has no group row, so the camera's own GROUP_NAME is shown.
        assertEquals("旧组", list.get("侧门").getString("groupName"));
        assertEquals("离线", list.get("侧门").getString("enabledMarkStr"));
        // A camera created without a mark also reads 离线.
        assertEquals("离线", list.get("后门").getString("enabledMarkStr"));

        // 通道摄像头：只列本设备的，有强制指令的为启用
        call("POST", "/api/ecbp/EcbpDeviceCmdForce", Map.of("deviceId", "D1", "channelId", "D1_3", "cameraId", "7"));
        // The forced start of camera 7 on D1_3 makes 大门 read 启用 here, 侧门 has none and reads 未启用,
        // and 后门 on D9 is left out.
        Map<String, JSONObject> channelList = byName(call("POST", "/api/ecbp/device/camera/getChannelCameraList",
                Map.of("deviceId", "D1", "channelId", "D1_3")).getJSONObject("data").getJSONArray("list"), "cameraName");
        // The keys are sorted because the map gives no fixed order.
        assertEquals(List.of("侧门", "大门"), channelList.keySet().stream().sorted().collect(Collectors.toList()));
        assertEquals("启用", channelList.get("大门").getString("enabledMarkStr"));
        // Device and channel names are joined in from the box and channel rows that registration
        // created.
        assertEquals("一号盒子", channelList.get("大门").getString("deviceName"));
        assertEquals("通道3", channelList.get("大门").getString("channelName"));
        assertEquals("未启用", channelList.get("侧门").getString("enabledMarkStr"));

        // The D1 tree has one root per group; only 一楼 appears, with 大门 as its child, since G9 has
        // no group row.
        JSONArray tree = call("POST", "/api/ecbp/device/camera/getTreeDataList", Map.of("deviceId", "D1")).getJSONArray("data");
        assertEquals(1, tree.size());
        assertEquals("一楼", tree.getJSONObject(0).getString("cameraName"));
        assertEquals("大门", tree.getJSONObject(0).getJSONArray("children").getJSONObject(0).getString("cameraName"));

        // Both G9 cameras carry 旧组, so the rename must change two rows.
        call("PUT", "/api/ecbp/device/camera/updateCameraInfoByGroupName", Map.of("lodGroupName", "旧组", "newGroupName", "新组"));
        assertEquals(List.of("新组", "新组"), jdbc.queryForList(
                "SELECT GROUP_NAME FROM ECBP_DEVICE_CAMERA WHERE GROUP_ID = 'G9'", String.class));
        list = byName(call("POST", "/api/ecbp/device/camera/getList", Map.of())
                .getJSONObject("data").getJSONArray("list"), "cameraName");
        assertEquals("新组", list.get("侧门").getString("groupName"));
        // getGroupList is sent without a body; the children of its first root give the group
        // names, which must include the new name and no longer the old one.
        List<String> groupNames = call("POST", "/api/ecbp/device/camera/getGroupList", null).getJSONArray("data")
                .getJSONObject(0).getJSONArray("children").stream()
                .map(o -> ((JSONObject) o).getString("groupName")).collect(Collectors.toList());
        assertTrue(groupNames.contains("新组"));
        assertFalse(groupNames.contains("旧组"));

        // 车库 has no groupId and exists only to be deleted through its group name 删组.
        call("POST", "/api/ecbp/device/camera", Map.of("cameraName", "车库", "groupName", "删组", "deviceIds", "D9", "enabledMark", 90));
        call("DELETE", "/api/ecbp/device/camera/delCameraInfoByGroupName/删组", null);
        // Deleting by group name removes only 车库; the other three cameras keep their rows.
        assertEquals(List.of("侧门", "后门", "大门"), jdbc.queryForList(
                "SELECT CAMERA_NAME FROM ECBP_DEVICE_CAMERA", String.class).stream().sorted().collect(Collectors.toList()));

        // Batch removal takes comma-joined IDs in one path segment, leaving only registered camera
        // 7.
        call("DELETE", "/api/ecbp/device/camera/cameraRemove/" + cameraId("侧门") + "," + cameraId("后门"), null);
        assertEquals(List.of("7"), jdbc.queryForList("SELECT ID FROM ECBP_DEVICE_CAMERA", String.class));
    }

    @Test
    void groupsCreateTreeUpdateQueuesGroupCommandAndDeleteTakesItsCameras() throws Exception {
        registerBox("D1");
        // Both new groups name D1_5, the registered 一楼 stored with its box prefix, as parent.
        call("POST", "/api/ecbp/device/camera/group", Map.of("groupName", "二楼", "parentId", "D1_5", "deviceIds", "D1"));
        call("POST", "/api/ecbp/device/camera/group", Map.of("groupName", "三楼", "parentId", "D1_5", "deviceIds", "D1"));
        // Group IDs are generated, so they are read back for the assertions below.
        String child = jdbc.queryForObject("SELECT ID FROM ECBP_DEVICE_CAMERA_GROUP WHERE GROUP_NAME = '二楼'", String.class);
        String third = jdbc.queryForObject("SELECT ID FROM ECBP_DEVICE_CAMERA_GROUP WHERE GROUP_NAME = '三楼'", String.class);

        // The recursive list starts at root D1_0, which is parent 0 with the box prefix, holds 一楼
        // under it and both new groups under 一楼.
        JSONObject root = call("POST", "/api/ecbp/device/camera/group/getRecursionList", Map.of("deviceId", "D1"))
                .getJSONArray("data").getJSONObject(0);
        assertEquals("D1_0", root.getString("id"));
        JSONObject first = root.getJSONArray("children").getJSONObject(0);
        assertEquals("一楼", first.getString("groupName"));
        // Keyed by id rather than name because the result is compared with the generated IDs.
        Map<String, JSONObject> subgroups = byName(first.getJSONArray("children"), "id");
        assertEquals(Set.of(child, third), subgroups.keySet());
        assertEquals("一楼", subgroups.get(child).getString("parentName"));
        // 摄像头树：一楼下有两个子分组与本组的摄像头
        assertEquals(Set.of("二楼", "三楼", "大门"), call("POST", "/api/ecbp/device/camera/getTreeDataList", Map.of("deviceId", "D1"))
                .getJSONArray("data").getJSONObject(0).getJSONArray("children").stream()
                .map(o -> ((JSONObject) o).getString("cameraName")).collect(Collectors.toSet()));

        // 下发的分组 id 与上级 id 去掉设备前缀
        call("PUT", "/api/ecbp/device/camera/group", Map.of("id", "D1_5", "groupName", "大厅", "deviceIds", "D1"));
        // The update renames D1_5 and queues one pending updatePara row for D1.
        assertEquals("大厅", jdbc.queryForObject("SELECT GROUP_NAME FROM ECBP_DEVICE_CAMERA_GROUP WHERE ID = 'D1_5'", String.class));
        assertEquals(List.of("[updatePara]"), pendingCmd("D1"));
        // The sent list covers the box's groups: 大厅 goes out as 5 with parent 0 and 二楼 with parent
        // 5, D1_5 losing its D1_ prefix.
        Map<String, JSONObject> sent = byName(pendingParas("D1").getJSONObject(0).getJSONArray("cameraGroupList"), "groupName");
        assertEquals("5", sent.get("大厅").getString("id"));
        assertEquals("0", sent.get("大厅").getString("parentId"));
        assertEquals("5", sent.get("二楼").getString("parentId"));

        // Camera 侧门 sits in child group 二楼 and not in D1_5, so deleting D1_5 must keep it.
        call("POST", "/api/ecbp/device/camera", Map.of("cameraName", "侧门", "groupId", child, "deviceIds", "D1", "enabledMark", 10));
        // Deleting D1_5 removes that group row and its camera 大门 but leaves subgroups 二楼 and 三楼.
        call("DELETE", "/api/ecbp/device/camera/group/D1_5", null);
        assertEquals(Set.of(child, third), Set.copyOf(jdbc.queryForList("SELECT ID FROM ECBP_DEVICE_CAMERA_GROUP", String.class)));
        assertEquals(List.of("侧门"), jdbc.queryForList("SELECT CAMERA_NAME FROM ECBP_DEVICE_CAMERA", String.class));
    }
}
