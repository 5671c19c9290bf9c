/*
 * Gives CRUD access to alert rows through inherited BaseMapper methods, with no custom queries.
 */
package com.zenrelix.ecbp.alert.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.zenrelix.ecbp.alert.entity.Ecbp_Device_Ai_AlertEntity;

public interface Ecbp_Device_Ai_AlertMapper extends BaseMapper<Ecbp_Device_Ai_AlertEntity> {
}
