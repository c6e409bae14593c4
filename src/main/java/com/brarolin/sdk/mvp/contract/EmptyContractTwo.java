/*
 * An empty set of view, presenter and model types; its presenter adds no methods beyond what
 * BasePresenter provides for these two types.
 */
package com.brarolin.sdk.mvp.contract;

import com.brarolin.sdk.mvp.base.BaseModel;
import com.brarolin.sdk.mvp.base.BasePresenter;
import com.brarolin.sdk.mvp.base.IBaseView;

public interface EmptyContractTwo {

    interface EmptyContractTwoView extends IBaseView {
    }

    abstract class EmptyContractTwoPresenter extends BasePresenter<EmptyContractTwoView, EmptyContractTwoModel> {
    }

    interface EmptyContractTwoModel extends BaseModel {
    }

}
