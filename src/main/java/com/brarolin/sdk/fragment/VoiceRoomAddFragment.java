/*
 * Builds the view, presenter and model for the fragment_voice_room_add screen. initPresenters
 * creates a VoiceRoomAddView and a VoiceRoomAddPresenter, gives the presenter the activity and
 * this fragment, and sets the presenter on the view. setViewAndModel then links the view with a
 * new VoiceRoomAddModel. getRootView inflates and initializes the view afterwards, so
 * initPresenters must run first.
 */
package com.brarolin.sdk.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.brarolin.sdk.mvp.base.BaseFragment;
import com.brarolin.sdk.mvp.model.VoiceRoomAddModel;
import com.brarolin.sdk.mvp.presenter.VoiceRoomAddPresenter;
import com.brarolin.sdk.mvp.view.VoiceRoomAddView;
import com.brarolin.sdk.utils.MResourceUtils;

//开播界面
public class VoiceRoomAddFragment extends BaseFragment {

    private VoiceRoomAddView view;
    private VoiceRoomAddPresenter presenter;

    public static VoiceRoomAddFragment newInstance(){
        return new VoiceRoomAddFragment();
    }

    @Override
    public View getRootView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = this.view.obtainRootView(MResourceUtils.getLayoutId(getActivity(), "fragment_voice_room_add"));
        this.view.initView();
        this.view.initData();
        return view;
    }

    @Override
    protected void initPresenters() {
        view = new VoiceRoomAddView(getActivity());
        presenter = new VoiceRoomAddPresenter();
        // Context and fragment are set before setViewAndModel, so the presenter already has both
        // when it is linked to the view and model.
        presenter.setContext(getActivity());
        presenter.setFragment(this);
        view.setPresenter(presenter);
        presenter.setViewAndModel(view,new VoiceRoomAddModel());
    }

    @Override
    public boolean loadData(boolean isLoadingMore) {
        return false;
    }
}
