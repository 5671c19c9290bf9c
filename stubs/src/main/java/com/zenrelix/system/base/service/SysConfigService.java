package com.zenrelix.system.base.service;

import com.zenrelix.system.base.entity.SysConfigEntity;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.core.env.Environment;
import org.springframework.stereotype.Service;

/**
 * Stand-in for the platform's SysConfigService: settings read from the properties
 * ecbp.config.<keyName> (aiToken, aiVideoUrl, aiTwinUrl, diskSizeMessage) and ecbp.address.<type>
 * (app). An absent key gives null.
 */
@Service
public class SysConfigService {

    @Autowired
    private Environment environment;

    public SysConfigEntity getConfigByKeyName(String keyName) {
        String keyValue = environment.getProperty("ecbp.config." + keyName);
        if (keyValue == null) {
            return null;
        }
        SysConfigEntity entity = new SysConfigEntity();
        entity.setKeyName(keyName);
        entity.setKeyValue(keyValue);
        return entity;
    }

    public String getSystemAddress(String type) {
        return environment.getProperty("ecbp.address." + type);
    }
}
