package com.brarolin.sdk.bean;

/**
 * EventBus 事件载体，事件由 tag 区分，不带数据
 */
public class BusBean {
}
