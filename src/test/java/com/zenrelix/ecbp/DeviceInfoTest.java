/*
 * Checks the AI and business-scene lists across two boxes, and the scheduled online/offline job.
 * D1 is fully registered, while D2 only reports its lists together with a success response to an
 * empty cmdId. The job test calls the task's cron method directly and reads ENABLED_MARK back,
 * where 10 means online and 90 offline as the test data shows.
 */
package com.zenrelix.ecbp;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.zenrelix.ecbp.task.EcbpDeviceStatusDisk;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;

import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.stream.Collectors;

import static org.junit.jupiter.api.Assertions.assertEquals;

/**
 * AI算法与业务场景列表，设备在线离线定时任务。
 */
class DeviceInfoTest extends EcbpTestBase {

    @Autowired
    private EcbpDeviceStatusDisk ecbpDeviceStatusDisk;

    /**
     * Gathers the id of each object in the answer's data array.
     */
    private static Set<String> ids(JSONObject answer) {
        return answer.getJSONArray("data").stream().map(o -> ((JSONObject) o).getString("id")).collect(Collectors.toSet());
    }

    @Test
    void aiListsAndBusinessScenesByDevice() throws Exception {
        registerBox("D1");
        // 另一台盒子的 AI 与业务场景
        heartbeat("D2", "{\"aiList\":[{\"aiId\":\"2\",\"aiName\":\"人员\"}],"
                + "\"response\":[\"{\\\"cmdId\\\":\\\"\\\",\\\"cmd\\\":[\\\"aiList\\\"],\\\"result\\\":\\\"success\\\"}\"]}");
        // Each response item is a JSON string inside the JSON body, hence the doubled escaping;
        // its cmd names the list the heartbeat carries.
        heartbeat("D2", "{\"businessList\":[{\"businessId\":\"2\",\"businessName\":\"安防\"}],"
                + "\"response\":[\"{\\\"cmdId\\\":\\\"\\\",\\\"cmd\\\":[\\\"businessList\\\"],\\\"result\\\":\\\"success\\\"}\"]}");

        // AI IDs are stored with the box prefix: D1 with AI 1 gives D1_1, and D2 with AI 2 gives
        // D2_2.
        assertEquals(Set.of("D1_1", "D2_2"), ids(call("POST", "/api/ecbp/device/ai/getAllList", null)));
        // The name filter 人 matches 人员 of D2 but not 烟火 of D1.
        assertEquals(Set.of("D2_2"), ids(call("POST", "/api/ecbp/device/ai/getList", Map.of("aiName", "人"))));
        assertEquals(Set.of("D1_1"), ids(call("POST", "/api/ecbp/device/ai/getList", Map.of("deviceId", "D1"))));

        // A business scene filtered by box keeps the box's own businessId 1 without a prefix.
        JSONArray business = call("POST", "/api/ecbp/device/business/getAllList", Map.of("deviceId", "D1")).getJSONArray("data");
        assertEquals(1, business.size());
        assertEquals("消防", business.getJSONObject(0).getString("businessName"));
        assertEquals("1", business.getJSONObject(0).getString("businessId"));
    }

    private Integer mark(String deviceId) {
        return jdbc.queryForObject("SELECT ENABLED_MARK FROM ECBP_DEVICE WHERE ID = ?", Integer.class, deviceId);
    }

    @Test
    void boxWithAFreshRequestGoesOnlineAndOneWithoutGoesOffline() throws Exception {
        // 缓存跨测试保留，用新的设备号
        String online = "ON-" + UUID.randomUUID();
        String offline = "OFF-" + UUID.randomUUID();
        // The online box starts marked 90 and the offline one 10, so the job has to flip both.
        jdbc.update("INSERT INTO ECBP_DEVICE (ID, DEVICE_ID, DEVICE_NAME, ENABLED_MARK) VALUES (?, ?, '在线', 90)", online, online);
        jdbc.update("INSERT INTO ECBP_DEVICE (ID, DEVICE_ID, DEVICE_NAME, ENABLED_MARK) VALUES (?, ?, '离线', 10)", offline, offline);
        // Only this box gets a fresh heartbeat request, which the job takes as online.
        heartbeat(online, null);

        // Runs the scheduled job synchronously instead of waiting for its schedule.
        ecbpDeviceStatusDisk.cron();
        assertEquals(10, mark(online));
        assertEquals(90, mark(offline));
    }
}
