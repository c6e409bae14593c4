/*
 * Carries six string fields describing one scheme record: game, user, scheme id, type, name and
 * content. Each field is set and read through plain accessors.
 */
package com.brarolin.sdk.bean;

/**
 * 上传的连点方案
 */
public class LinePointOutBean {
    private String gameId;
    private String userId;
    /**
     * schemeId has no default, so an unset value reads back as null.
     */
    private String schemeId;
    private String type;
    private String name;
    /**
     * content is kept as an opaque string that this class neither parses nor checks, so its
     * encoding is agreed between the code that fills it and the code that reads it.
     */
    private String content;

    public String getGameId() {
        return gameId;
    }

    public void setGameId(String gameId) {
        this.gameId = gameId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getSchemeId() {
        return schemeId;
    }

    public void setSchemeId(String schemeId) {
        this.schemeId = schemeId;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
