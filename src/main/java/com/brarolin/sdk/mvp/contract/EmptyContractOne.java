/*
 * Declares view, presenter and model types with no members of their own, so the presenter has only
 * what BasePresenter gives this view and model pair.
 */
package com.brarolin.sdk.mvp.contract;

import com.brarolin.sdk.mvp.base.BaseModel;
import com.brarolin.sdk.mvp.base.BasePresenter;
import com.brarolin.sdk.mvp.base.IBaseView;

public interface EmptyContractOne {

    interface EmptyContractOneView extends IBaseView {
    }

    abstract class EmptyContractOnePresenter extends BasePresenter<EmptyContractOneView, EmptyContractOneModel> {
    }

    interface EmptyContractOneModel extends BaseModel {
    }

}
