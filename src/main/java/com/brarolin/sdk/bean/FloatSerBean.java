/*
 * A serializable bundle of a string, a ChatInfo, a XiaoHaoBean.Item and a VoiceBean.Item. Each is
 * read and replaced through its own getter and setter.
 */
package com.brarolin.sdk.bean;

import com.brarolin.sdk.utils.tengxunim.otherpart.chat.bean.ChatInfo;

import java.io.Serializable;

public class FloatSerBean implements Serializable {
    /**
     * Java serialization also writes chatInfo, xiaoHaoBean and voiceRoomBean, so each of their
     * runtime types must be serializable or the field must be null.
     */
    private static final long serialVersionUID = 1268258818878072852L;
    private String para1;
    private ChatInfo chatInfo;
    private XiaoHaoBean.Item xiaoHaoBean;

    public ChatInfo getChatInfo() {
        return chatInfo;
    }

    public String getPara1() {
        return para1;
    }

    public VoiceBean.Item getVoiceRoomBean() {
        return voiceRoomBean;
    }

    public XiaoHaoBean.Item getXiaoHaoBean() {
        return xiaoHaoBean;
    }

    public void setChatInfo(ChatInfo chatInfo) {
        this.chatInfo = chatInfo;
    }

    public void setPara1(String para1) {
        this.para1 = para1;
    }

    public void setVoiceRoomBean(VoiceBean.Item voiceRoomBean) {
        this.voiceRoomBean = voiceRoomBean;
    }

    public void setXiaoHaoBean(XiaoHaoBean.Item xiaoHaoBean) {
        this.xiaoHaoBean = xiaoHaoBean;
    }

    private VoiceBean.Item voiceRoomBean;
}
