/*
 * Handles clicks on RedRecordView's return image by marking the shared NewChatFragment's chat as
 * shown and hiding the RedRecordFragment inside that fragment's child fragment manager.
 */
package com.brarolin.sdk.mvp.view;

import android.app.FragmentTransaction;
import android.view.View;

import com.brarolin.sdk.fragment.NewChatFragment;
import com.brarolin.sdk.fragment.RedRecordFragment;

class HideFragmentClickListener implements View.OnClickListener {
    final RedRecordView owner;

    HideFragmentClickListener(RedRecordView recordView) {
        this.owner = recordView;
    }

    @Override
    public void onClick(View view) {
        NewChatFragment chatFragment = NewChatFragment.getInstance();
        // Nothing happens when no NewChatFragment instance exists.
        if (chatFragment != null) {
            chatFragment.setChatShowStatus(true);
            FragmentTransaction transaction = chatFragment.getChildFragmentManager().beginTransaction();
            RedRecordFragment recordFragment = RedRecordFragment.getInstance();
            // The hide is committed only when the record fragment is currently added; otherwise
            // the started transaction is never committed.
            if (recordFragment.isAdded()) {
                transaction.hide(recordFragment).commit();
            }

        }
    }
}
