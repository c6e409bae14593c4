/*
 * Serializable holder of seven string fields that describe a shared trade: the game's icon, id and
 * name, the share text, and the trade's id, price and title. Each accessor reads or writes one
 * field with no validation, so any value may be null. MSG_TYPE_TRADE is a type code that this
 * class itself never reads.
 */
package com.brarolin.sdk.bean;

import java.io.Serializable;

public class TradeShareBean implements Serializable {

    /**
     * 查看交易招呼信息
     */
    public static final int MSG_TYPE_TRADE = 100010;

    /**
     * Fixed serial id. Changing it makes streams written with the old value fail to deserialize
     * with InvalidClassException.
     */
    private static final long serialVersionUID = -6710346612784095358L;

    private String game_icon;         //游戏圖標
    private String game_id;           //游戏id
    private String game_name;         //游戏名称
    private String share_desc;        //分享描述
    private String trade_id;          //交易id
    /**
     * The price is kept as a String, so no numeric parsing or rounding happens here.
     */
    private String trade_price;       //游戏交易价格
    private String trade_title;       //交易标题

    public String getGame_icon() {
        return game_icon;
    }

    public String getGame_id() {
        return game_id;
    }

    public String getGame_name() {
        return game_name;
    }

    public String getShare_desc() {
        return share_desc;
    }

    public String getTrade_id() {
        return trade_id;
    }

    public String getTrade_price() {
        return trade_price;
    }

    public String getTrade_title() {
        return trade_title;
    }

    public void setGame_icon(String game_icon) {
        this.game_icon = game_icon;
    }

    public void setGame_id(String game_id) {
        this.game_id = game_id;
    }

    public void setGame_name(String game_name) {
        this.game_name = game_name;
    }

    public void setShare_desc(String share_desc) {
        this.share_desc = share_desc;
    }

    public void setTrade_id(String trade_id) {
        this.trade_id = trade_id;
    }

    public void setTrade_price(String trade_price) {
        this.trade_price = trade_price;
    }

    public void setTrade_title(String trade_title) {
        this.trade_title = trade_title;
    }


}
