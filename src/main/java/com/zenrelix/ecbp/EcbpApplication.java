/*
 * Boots the Spring application, scanning components under com.zenrelix and registering MyBatis
 * mappers from two mapper packages. It also supplies two beans that MyBatis-Plus picks up. The
 * first is a pagination interceptor set to the MariaDB dialect. The second is a meta-object
 * handler that stamps the audit columns on entities whose fields carry FieldFill.INSERT or
 * INSERT_UPDATE. The handler calls userProvider.get() on every insert and update, so each write
 * takes its user id from that provider.
 */
package com.zenrelix.ecbp;

import com.baomidou.mybatisplus.annotation.DbType;
import com.baomidou.mybatisplus.core.handlers.MetaObjectHandler;
import com.baomidou.mybatisplus.extension.plugins.MybatisPlusInterceptor;
import com.baomidou.mybatisplus.extension.plugins.inner.PaginationInnerInterceptor;
import com.zenrelix.common.util.UserProvider;
import org.apache.ibatis.reflection.MetaObject;
import org.mybatis.spring.annotation.MapperScan;
import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.context.annotation.Bean;

import java.util.Date;

/**
 * 边缘计算盒平台启动类：扫描本模块与平台替身，并给出平台原本提供的分页插件与审计字段填充。
 */
@SpringBootApplication(scanBasePackages = "com.zenrelix")
@MapperScan({"com.zenrelix.ecbp.mapper", "com.zenrelix.ecbp.alert.mapper"})
public class EcbpApplication {

    public static void main(String[] args) {
        SpringApplication.run(EcbpApplication.class, args);
    }

    /**
     * 分页插件，page() 依赖它查询总数并分页
     */
    @Bean
    public MybatisPlusInterceptor mybatisPlusInterceptor() {
        MybatisPlusInterceptor interceptor = new MybatisPlusInterceptor();
        // The dialect decides how the interceptor rewrites SQL into count and LIMIT queries for
        // MariaDB.
        interceptor.addInnerInterceptor(new PaginationInnerInterceptor(DbType.MARIADB));
        return interceptor;
    }

    /**
     * 填充 FieldFill 审计字段：创建时间/用户、修改时间/用户
     */
    @Bean
    public MetaObjectHandler metaObjectHandler(UserProvider userProvider) {
        return new MetaObjectHandler() {
            @Override
            public void insertFill(MetaObject metaObject) {
                // The user id is read once, so the creator and modifier columns of a new row get
                // the same value.
                String userId = userProvider.get().getUserId();
                // Strict fill only sets a field that exists with the given type and is still null,
                // so a value the caller already set is kept.
                this.strictInsertFill(metaObject, "creatorTime", Date.class, new Date());
                this.strictInsertFill(metaObject, "creatorUserId", String.class, userId);
                // This is a second new Date, so creatorTime and lastModifyTime can differ by a
                // millisecond.
                this.strictInsertFill(metaObject, "lastModifyTime", Date.class, new Date());
                this.strictInsertFill(metaObject, "lastModifyUserId", String.class, userId);
            }

            @Override
            public void updateFill(MetaObject metaObject) {
                // Unlike the strict insert fill, this overwrites whatever the entity holds, so
                // every update refreshes both modifier columns.
                this.setFieldValByName("lastModifyTime", new Date(), metaObject);
                this.setFieldValByName("lastModifyUserId", userProvider.get().getUserId(), metaObject);
            }
        };
    }
}
