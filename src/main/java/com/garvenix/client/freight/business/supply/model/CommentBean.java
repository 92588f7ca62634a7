/*
 * Holds one comment's image, nickname, creation time and text, read-only: no setters exist.
 */
package com.garvenix.client.freight.business.supply.model;

/**
 * 评价
 */
public class CommentBean {
    private String img;
    private String nick;
    private String createtime;
    private String contents;

    public String getImg() {
        return img;
    }

    public String getNick() {
        return nick;
    }

    public String getCreatetime() {
        return createtime;
    }

    public String getContents() {
        return contents;
    }
}
