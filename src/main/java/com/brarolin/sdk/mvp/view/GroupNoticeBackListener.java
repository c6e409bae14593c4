/*
 * Handles GroupNoticeView's back button: a click that passes the isFastClick check calls onRefresh
 * on the chat part fragment obtained from FirstFragment, and any other click is dropped.
 */
package com.brarolin.sdk.mvp.view;

import android.view.View;

import com.brarolin.sdk.fragment.FirstFragment;
import com.brarolin.sdk.utils.CommUtils;

    class GroupNoticeBackListener implements View.OnClickListener {
        final GroupNoticeView owner;

        GroupNoticeBackListener(GroupNoticeView owner) {
            this.owner = owner;
        }

        @Override
        public void onClick(View v) {
            if (CommUtils.isFastClick()) {
                FirstFragment.getChatPartFragment().onRefresh();
            }
        }
    }
