package com.brarolin.sdk.mvp.presenter;

import com.brarolin.sdk.mvp.contract.EmptyContractTwo;

/**
 * The record setting page asks nothing of the backend; it binds RecordView and RecordModel.
 */
public class RecordPresenter extends EmptyContractTwo.EmptyContractTwoPresenter {
}
