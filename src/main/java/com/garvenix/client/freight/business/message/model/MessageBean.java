/*
 * Message entry with title, date and content strings, exposed read-only through getters.
 */
package com.garvenix.client.freight.business.message.model;

/**
 * 消息
 */
public class MessageBean {
    private String title;
    private String date;
    private String content;

    public String getTitle() {
        return title;
    }

    public String getDate() {
        return date;
    }

    public String getContent() {
        return content;
    }
}
