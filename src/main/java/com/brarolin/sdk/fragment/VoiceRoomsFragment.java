/*
 * Holds a VoiceRoomsView list screen together with its VoiceRoomsPresenter and VoiceRoomsModel.
 * initPresenters wires the three together, and getRootView inflates fragment_voice_rooms through
 * the view. refresh lets a host call the view's refresh from outside.
 */
package com.brarolin.sdk.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.brarolin.sdk.mvp.base.BaseFragment;
import com.brarolin.sdk.mvp.model.VoiceRoomsModel;
import com.brarolin.sdk.mvp.presenter.VoiceRoomsPresenter;
import com.brarolin.sdk.mvp.view.VoiceRoomsView;
import com.brarolin.sdk.utils.MResourceUtils;

public class VoiceRoomsFragment extends BaseFragment {

    private VoiceRoomsView roomsView;
    private VoiceRoomsPresenter presenter;

    public static VoiceRoomsFragment newInstance(){
        return new VoiceRoomsFragment();
    }

    /**
     * The null check turns a call made before initPresenters into a no-op instead of a
     * NullPointerException.
     */
    public void refresh(){
        if (roomsView != null){
            roomsView.refresh();
        }
    }

    @Override
    public View getRootView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = roomsView.obtainRootView(MResourceUtils.getLayoutId(getActivity(), "fragment_voice_rooms"));
        roomsView.initView();
        roomsView.initData();
        return view;
    }

    @Override
    protected void initPresenters() {
        roomsView = new VoiceRoomsView(getActivity());
        presenter = new VoiceRoomsPresenter();
        presenter.setContext(getActivity());
        // The presenter gets the context and fragment before setViewAndModel links it with the
        // view and model.
        presenter.setFragment(this);
        roomsView.setPresenter(presenter);
        presenter.setViewAndModel(roomsView,new VoiceRoomsModel());
    }

    @Override
    public boolean loadData(boolean isLoadingMore) {
        return false;
    }
}
