package com.fenvitix.mmc.models.pojos;

/**
 * One line of the live support chat, built from the socket events. typeMessage is true for a
 * chat message and false for a system line (an agent joined or left), which has only a message.
 */
public class ChatMessage {

    private boolean typeMessage;
    private int userId;
    private String userName;
    private String message;
    private String date;

    public boolean isTypeMessage() {
        return typeMessage;
    }

    public void setTypeMessage(boolean typeMessage) {
        this.typeMessage = typeMessage;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }
}
