/*
 * greenDAO entity for one locally saved chat image, tying a user id and a media id to the stored
 * file's name and path.
 */
package com.talvelor.xiansong.db.chatroom;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

/**
 * 聊天图片的本地保存记录。
 */
@Entity
public class ChatRoomImageEntity {
    /**
     * Left null on insert so greenDAO assigns the next autoincrement key.
     */
    @Id(autoincrement = true)
    private Long id;
    private String userId;
    private String fileName;
    private String filePath;
    private String mediaId;

    /**
     * All-field constructor, including id; pass null for id when building a new row to insert.
     */
    public ChatRoomImageEntity(Long id, String userId, String fileName, String filePath, String mediaId) {
        this.id = id;
        this.userId = userId;
        this.fileName = fileName;
        this.filePath = filePath;
        this.mediaId = mediaId;
    }

    /**
     * No-argument constructor for greenDAO, and for callers that fill fields through the setters.
     */
    public ChatRoomImageEntity() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getUserId() {
        return this.userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getFileName() {
        return this.fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getFilePath() {
        return this.filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public String getMediaId() {
        return this.mediaId;
    }

    public void setMediaId(String mediaId) {
        this.mediaId = mediaId;
    }
}
