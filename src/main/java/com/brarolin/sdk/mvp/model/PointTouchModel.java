package com.brarolin.sdk.mvp.model;

import com.brarolin.sdk.mvp.contract.EmptyContractOne;

/**
 * No requests: the touch point list is kept and saved by LinePointUtils.
 */
public class PointTouchModel implements EmptyContractOne.EmptyContractOneModel {
}
