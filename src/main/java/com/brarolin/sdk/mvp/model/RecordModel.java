package com.brarolin.sdk.mvp.model;

import com.brarolin.sdk.mvp.contract.EmptyContractTwo;

/**
 * No requests: the record setting is kept on the device by LineRecordUtils.
 */
public class RecordModel implements EmptyContractTwo.EmptyContractTwoModel {
}
