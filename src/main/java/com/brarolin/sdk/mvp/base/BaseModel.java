package com.brarolin.sdk.mvp.base;

/**
 * Marker of the MVP models: each contract's model interface extends it and names its requests.
 */
public interface BaseModel {
}
