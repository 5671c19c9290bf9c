package com.zenrelix.ecbp.alert.model.ecbpDeviceAiAlert;

import com.zenrelix.common.base.Pagination;
import lombok.Data;

/**
 * 告警事件
 * 模型类
 */
@Data
public class Ecbp_Device_Ai_AlertListQuery extends Pagination {

    /**
     * 所属设备
     */
    private String jsbos_ecbp_device_jsbos_deviceName;

    /**
     * 所属通道
     */
    private String jsbos_ecbp_device_camera_jsbos_cameraName;

    /**
     * AI识别
     */
    private String jsbos_ecbp_device_ai_jsbos_aiName;

    /**
     * 创建时间
     */
    private String creatorTime;

    /**
     * 菜单id
     */
    private String menuId;

}
