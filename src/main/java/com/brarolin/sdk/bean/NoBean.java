package com.brarolin.sdk.bean;

/**
 * The data of a reply that carries none, only its code and message.
 */
public class NoBean {
}
