/*
 * Carries a camera group's id and three name fields, plus the paging fields inherited from
 * Pagination, so one object holds both the group fields and the paging values.
 */
package com.zenrelix.ecbp.model.ecbpDeviceCameraGroup;

import com.zenrelix.common.base.Pagination;
import com.fasterxml.jackson.annotation.JsonProperty;
import lombok.Data;

@Data
public class EcbpDeviceCameraGroupVo extends Pagination {
    @JsonProperty("id")
    private String id;
    @JsonProperty("groupName")
    private String groupName;
    @JsonProperty("lodGroupName")
    private String lodGroupName;
    @JsonProperty("newGroupName")
    private String newGroupName;
}
