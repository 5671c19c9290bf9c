package com.zenrelix.ecbp.model;

import lombok.Data;

/**
 * 摄像头分组
 */
@Data
public class EcbCameraGroup {
    //分组id
    private String id;
    //上级分组id
    private String parentId;
    //分组名称
    private String groupName;
}
