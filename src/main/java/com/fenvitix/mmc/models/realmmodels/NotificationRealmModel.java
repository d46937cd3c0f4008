/*
 * Realm-stored notification row with a long id, a title, a message and the time it was received,
 * read and written only through plain getters and setters.
 */
package com.fenvitix.mmc.models.realmmodels;

import java.util.Date;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * A notification the user received (push message, daily evaluation, performance report).
 */
public class NotificationRealmModel extends RealmObject {
    /**
     * The primary key must be unique among stored notifications, so two rows cannot share an id.
     */
    @PrimaryKey
    private long id;
    private String title;
    private String message;
    private Date receivedAt;

    public NotificationRealmModel() {
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public Date getReceivedAt() {
        return receivedAt;
    }

    /**
     * On an object managed by Realm, this and the other setters must run inside a write
     * transaction.
     */
    public void setReceivedAt(Date receivedAt) {
        this.receivedAt = receivedAt;
    }
}
