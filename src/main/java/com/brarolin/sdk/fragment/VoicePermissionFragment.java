/*
 * Hosts the voice-permission screen: newInstance reduces a FloatBean to one integer flag, and
 * initPresenters reads it back into a VoiceView. The view is paired with a VoicePresenter backed
 * by UserProfileApiImpl, and getRootView inflates fragment_yuyin_per through it.
 */
package com.brarolin.sdk.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.brarolin.sdk.bean.FloatBean;
import com.brarolin.sdk.mvp.base.BaseFragment;
import com.brarolin.sdk.mvp.model.UserProfileApiImpl;
import com.brarolin.sdk.mvp.presenter.VoicePresenter;
import com.brarolin.sdk.mvp.view.VoiceView;
import com.brarolin.sdk.utils.MResourceUtils;

public class VoicePermissionFragment extends BaseFragment {

    private VoiceView voiceView;
    private VoicePresenter voicePresenter;

    public static VoicePermissionFragment newInstance(FloatBean floatBean) {
        VoicePermissionFragment fragment = new VoicePermissionFragment();

        Bundle args = new Bundle();
        // isEx is always written to the arguments, taken from para3 or left at 0 when floatBean is
        // null.
        int isEx = 0;
        if ( floatBean != null ){
            isEx = floatBean.getPara3();
        }
        args.putInt("isEx",isEx);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View getRootView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = voiceView.obtainRootView(MResourceUtils.getLayoutId(getActivity(), "fragment_yuyin_per"));
        voiceView.initView();
        voiceView.initData();
        return rootView;
    }

    @Override
    protected void initPresenters() {
        Bundle arguments = getArguments();
        // Defaults to 0 in two ways: when there are no arguments at all, and through getInt's
        // default when the key is missing.
        int isEx = 0;
        if ( arguments != null ){
            isEx = arguments.getInt("isEx",0);
        }
        voiceView = new VoiceView(getActivity(),isEx);
        voicePresenter = new VoicePresenter();
        voicePresenter.setContext(getActivity());
        // Unlike the sibling fragments, the view gets its presenter before the presenter gets this
        // fragment; both steps happen before setViewAndModel.
        voiceView.setPresenter(voicePresenter);
        voicePresenter.setFragment(this);
        voicePresenter.setViewAndModel(voiceView, new UserProfileApiImpl());
    }


    @Override
    public boolean loadData(boolean lazyLoaded) {
        return false;
    }
}
