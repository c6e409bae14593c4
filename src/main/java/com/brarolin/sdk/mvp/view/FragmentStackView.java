/*
 * Keeps a stack of fragments in the child manager of the parent ChatPartFragment and shows only
 * the top one in the container view. fragmentStack and currentFragment must change together with
 * each transaction. initData seeds the stack with one conversation fragment, and pushFragment
 * hides the top and adds a new one. popFragment removes the top and reveals the one below, and
 * showHomeFragment resets everything to a fresh conversation fragment. Each method commits its own
 * transaction and updates the list right after the commit.
 */
package com.brarolin.sdk.mvp.view;

import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Context;
import android.os.Bundle;
import android.widget.FrameLayout;

import com.brarolin.sdk.fragment.ChatPartFragment;
import com.brarolin.sdk.fragment.ConversationFragment;
import com.brarolin.sdk.mvp.base.BaseFragment;
import com.brarolin.sdk.mvp.base.BasePresenter;
import com.brarolin.sdk.mvp.base.BaseView;
import com.brarolin.sdk.utils.MResourceUtils;

import java.util.ArrayList;
import java.util.List;

public class FragmentStackView extends BaseView {
    private FrameLayout container;
    /**
     * The bottom entry is the conversation fragment and the last entry is the one shown;
     * currentFragment refers to that last entry.
     */
    private List<BaseFragment> fragmentStack = new ArrayList<>();
    private BaseFragment currentFragment;
    private ChatPartFragment parentFragment;

    public FragmentStackView(Context mContext, ChatPartFragment parentFragment) {
        super(mContext);
        this.parentFragment = parentFragment;
    }

    @Override
    public void setPresenter(BasePresenter presenter) {

    }

    /**
     * Does nothing while one or fewer entries remain, so the bottom fragment is never popped. The
     * popped fragment is removed from the manager.
     */
    public void popFragment() {
        if (fragmentStack.size() > 1) {
            FragmentManager fragmentManager = parentFragment.getChildFragmentManager();
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            // Read before the list shrinks. With entries [A, B, C] this is B, which becomes
            // visible and current while C is removed.
            BaseFragment nextFragment = fragmentStack.get(fragmentStack.size() - 2);
            if (currentFragment != null && currentFragment.isAdded()) {
                transaction.remove(currentFragment);
            }
            if (nextFragment.isAdded()) {
                transaction.show(nextFragment);
            } else {
                // A fragment that is no longer attached to the manager is added into the container
                // again instead of shown.
                transaction.add(MResourceUtils.getViewId(mContext, "container"), nextFragment);
            }
            transaction.commit();
            fragmentStack.remove(fragmentStack.size() - 1);
            currentFragment = nextFragment;
        }

    }

    public void pushFragment(Bundle data, BaseFragment fragment, boolean isRemove) {
        // Arguments are set before the add, so the fragment has them when it is attached; a null
        // bundle leaves its existing arguments untouched.
        if (data != null) {
            fragment.setArguments(data);
        }
        FragmentManager fragmentManager = parentFragment.getChildFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        if (currentFragment != null && currentFragment.isAdded()) {
            transaction.hide(currentFragment);
        }
        transaction.add(MResourceUtils.getViewId(mContext, "container"), fragment).commit();
        // isRemove replaces the top entry in the list instead of stacking on it. With [A, B],
        // pushing C with isRemove gives [A, C], so a later pop goes to A and skips B.
        if (isRemove && fragmentStack.size() > 0) {
            fragmentStack.remove(fragmentStack.size() - 1);
        }
        fragmentStack.add(fragment);
        currentFragment = fragment;
    }

    /**
     * Resets the stack to a new conversation fragment. Every earlier fragment in the stack is
     * removed.
     */
    public void showHomeFragment() {
        FragmentManager fragmentManager = parentFragment.getChildFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        BaseFragment conversationFragment = ConversationFragment.newInstance();
        for (BaseFragment fragment : fragmentStack) {
            if (fragment.isAdded()) {
                transaction.remove(fragment);
            }
        }
        transaction.add(MResourceUtils.getViewId(mContext, "container"), conversationFragment).commit();
        fragmentStack.clear();
        fragmentStack.add(conversationFragment);
        currentFragment = conversationFragment;
    }

    @Override
    public void initView() {
        container = (FrameLayout) MResourceUtils.getView(mView,"container");
    }

    @Override
    public void initData() {
        fragmentStack.clear();
        fragmentStack.add(ConversationFragment.newInstance());
        FragmentManager fragmentManager = parentFragment.getChildFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        if (fragmentStack.get(0).isAdded()) {
            transaction.show(fragmentStack.get(0));
        } else {
            transaction.add(MResourceUtils.getViewId(mContext,"container"), fragmentStack.get(0));
        }
        transaction.commit();
        currentFragment = fragmentStack.get(0);
    }
}
