/*
 * Extends the paging request with selectKey, json and dataType strings beside the same four text
 * filters as the list query; Lombok generates the getters and setters.
 */
package com.zenrelix.ecbp.alert.model.ecbpDeviceAiAlert;

import com.zenrelix.common.base.Pagination;
import lombok.Data;

@Data
public class Ecbp_Device_Ai_AlertPaginationExportModel extends Pagination {
    private String selectKey;
    private String json;
    private String dataType;
    private String jsbos_ecbp_device_jsbos_deviceName; //设备名称
    private String jsbos_ecbp_device_camera_jsbos_cameraName; //设备摄像头
    private String jsbos_ecbp_device_ai_jsbos_aiName; //Ai
    private String creatorTime; //创建时间
}
