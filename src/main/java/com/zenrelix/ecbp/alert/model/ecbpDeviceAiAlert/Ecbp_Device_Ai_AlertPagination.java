/*
 * Carries the inherited paging settings plus text filters on device name, camera name, AI name and
 * creation time, with Lombok-generated accessors.
 */
package com.zenrelix.ecbp.alert.model.ecbpDeviceAiAlert;

import com.zenrelix.common.base.Pagination;
import lombok.Data;

@Data
public class Ecbp_Device_Ai_AlertPagination extends Pagination {
    private String jsbos_ecbp_device_jsbos_deviceName; //设备名称
    private String jsbos_ecbp_device_camera_jsbos_cameraName; //设备摄像头
    private String jsbos_ecbp_device_ai_jsbos_aiName; //Ai
    private String creatorTime; //创建时间
    private String menuId;
}
