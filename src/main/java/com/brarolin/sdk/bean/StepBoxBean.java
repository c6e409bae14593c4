/*
 * Groups six strings, activityName, stepInFlag, para1 to para3 and mini, into one parameter set
 * with plain accessors.
 */
package com.brarolin.sdk.bean;

/**
 * 跳转游戏盒子的参数
 */
public class StepBoxBean {
    private String activityName;
    private String stepInFlag;
    /**
     * para1 to para3 are untyped slots that this class gives no meaning, so their use is agreed
     * between the code that fills them and the code that reads them.
     */
    private String para1;
    private String para2;
    private String para3;
    /**
     * mini is a string like the rest rather than a boolean, and it reads as null when unset.
     */
    private String mini;

    public String getActivityName() {
        return activityName;
    }

    public void setActivityName(String activityName) {
        this.activityName = activityName;
    }

    public String getStepInFlag() {
        return stepInFlag;
    }

    public void setStepInFlag(String stepInFlag) {
        this.stepInFlag = stepInFlag;
    }

    public String getPara1() {
        return para1;
    }

    public void setPara1(String para1) {
        this.para1 = para1;
    }

    public String getPara2() {
        return para2;
    }

    public void setPara2(String para2) {
        this.para2 = para2;
    }

    public String getPara3() {
        return para3;
    }

    public void setPara3(String para3) {
        this.para3 = para3;
    }

    public String getMini() {
        return mini;
    }

    public void setMini(String mini) {
        this.mini = mini;
    }
}
