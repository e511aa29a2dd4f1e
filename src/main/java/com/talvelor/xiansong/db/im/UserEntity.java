/*
 * Cache row looked up by emId, read and written only through plain getters and setters.
 */
package com.talvelor.xiansong.db.im;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;
import org.greenrobot.greendao.annotation.Unique;

/**
 * 环信用户资料缓存：emId 唯一，userExt 为用户扩展信息 JSON。
 */
@Entity
public class UserEntity {
    /**
     * Left null on insert so greenDAO assigns the key.
     */
    @Id(autoincrement = true)
    private Long id;
    /**
     * A second insert with the same emId fails at the database level, so updates must reuse the
     * existing row.
     */
    @Unique
    private String emId;
    private String userExt;

    public UserEntity(Long id, String emId, String userExt) {
        this.id = id;
        this.emId = emId;
        this.userExt = userExt;
    }

    public UserEntity() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getEmId() {
        return this.emId;
    }

    public void setEmId(String emId) {
        this.emId = emId;
    }

    public String getUserExt() {
        return this.userExt;
    }

    public void setUserExt(String userExt) {
        this.userExt = userExt;
    }
}
