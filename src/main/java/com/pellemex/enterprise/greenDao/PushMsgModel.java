/*
 * Plain entity mapped to one PUSH_MSG_MODEL row; the DAO builds it with the full constructor or
 * fills its public fields directly.
 */
package com.pellemex.enterprise.greenDao;

public class PushMsgModel {
    /**
     * Stays null until the entity is inserted; the DAO then writes the new row id back through
     * setId.
     */
    private Long id;
    public String type;
    public String title;
    public String time;
    /**
     * Stored as 1 or 0 in a NOT NULL column.
     */
    public boolean isRead;

    public PushMsgModel(Long id, String type,String title,String time,boolean isRead) {
        this.id = id;
        this.type = type;
        this.title = title;
        this.time = time;
        this.isRead = isRead;
    }

    public PushMsgModel() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public String getTime() {
        return time;
    }

    public boolean isRead() {
        return isRead;
    }
}
