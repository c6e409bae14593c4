/*
 * Presenter with no behaviour of its own beyond EmptyContractOnePresenter.
 */
package com.brarolin.sdk.mvp.presenter;

import com.brarolin.sdk.mvp.contract.EmptyContractOne;

public class AppSettingsPresenter extends EmptyContractOne.EmptyContractOnePresenter {

}
