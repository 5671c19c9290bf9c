/*
 * Once a minute, reads every device row and sets its enabled mark from whether Redis holds a
 * string under the device id: 90 when the lookup gives null, 10 otherwise, and writes each row
 * back by id.
 */
package com.zenrelix.ecbp.task;

import com.zenrelix.common.util.RedisUtil;
import com.zenrelix.common.util.StringUtils;
import com.zenrelix.ecbp.entity.EcbpDeviceEntity;
import com.zenrelix.ecbp.service.EcbpDeviceService;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.scheduling.annotation.EnableScheduling;
import org.springframework.scheduling.annotation.Scheduled;
import org.springframework.stereotype.Component;

@EnableScheduling
@Component
public class EcbpDeviceStatusDisk {
    @Autowired
    private RedisUtil redisUtil;
    @Autowired
    private EcbpDeviceService ecbpDeviceService;
    /**
     * The formatter is used only to timestamp the console line printed at the start of each run.
     */
    private static DateTimeFormatter pattern = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    /**
     * The cron fires at second zero of every minute, and each run writes every row, even one whose
     * mark did not change.
     */
    @Scheduled(cron = "0 0/1 * * * ?")
    public void cron(){
        LocalDateTime now = LocalDateTime.now();
        System.out.println("定时监控设备的在线离线状态" + pattern.format(now));
        // 获取设备表
        List<EcbpDeviceEntity> deviceList = ecbpDeviceService.list();
        for (EcbpDeviceEntity ecbpDeviceEntity : deviceList) {
            // The raw device id is the Redis key, with no prefix added.
            Object obj = redisUtil.getString(ecbpDeviceEntity.getDeviceId());
            if(StringUtils.isNull(obj)){
                ecbpDeviceEntity.setEnabledMark(90);
                ecbpDeviceService.updateById(ecbpDeviceEntity);
                continue;
            }
            ecbpDeviceEntity.setEnabledMark(10);
            ecbpDeviceService.updateById(ecbpDeviceEntity);
        }
    }
}
