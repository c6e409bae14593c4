/*
 * Collects free-text feedback. A text watcher updates a character counter and dims the submit
 * button while the field is empty. The submit button sends non-empty text to the presenter. Both
 * the back button and a successful submission return to the first page. setPresenter must supply a
 * FeedbackPresenter before a submit is clicked.
 */
package com.brarolin.sdk.mvp.view;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.brarolin.sdk.mvp.base.BasePresenter;
import com.brarolin.sdk.mvp.base.BaseView;
import com.brarolin.sdk.mvp.contract.FeedbackContract;
import com.brarolin.sdk.mvp.presenter.FeedbackPresenter;
import com.brarolin.sdk.utils.MResourceUtils;
import com.brarolin.sdk.utils.PageType;
import com.brarolin.sdk.utils.floatview.PageOperaIm;

public class LineBackView extends BaseView implements View.OnClickListener, FeedbackContract.View2 {

    private ImageView mTopReturn;
    private FeedbackPresenter mPresenter;
    private EditText mEditText;
    /**
     * Shows the current text length against a 150 limit, updated after every edit.
     */
    TextView mNumTxt;
    private TextView mCommitBtn;
    public LineBackView(Context mContext) {
        super(mContext);
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView() {
        mTopReturn = (ImageView) MResourceUtils.getView(mView, "top_return");
        mEditText = (EditText) MResourceUtils.getView(mView, "edit_txt");
        mNumTxt=(TextView) MResourceUtils.getView(mView, "num_txt");
        mCommitBtn=(TextView) MResourceUtils.getView(mView, "btn_commit");
        mTopReturn.setOnClickListener(this);
        mCommitBtn.setOnClickListener(this);
        mEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Guards the null case before the length is read.
                if(s==null){
                    return;
                }
                String str=s.toString();
                // Typing 12 characters, for example, shows 12/150 and sets the button to full
                // opacity.
                mNumTxt.setText("剩余填写字数："+str.length()+"/150");
                refresh(str.length());
            }
        });
    }



    private void commitClick() {
        String content=mEditText.getText().toString();
        // Empty text shows a toast and nothing is sent. TextUtils.isEmpty only checks for null or
        // zero length, so whitespace-only text is still submitted.
        if(TextUtils.isEmpty(content)){
            showToast("请输入反馈内容");
            return;
        }

        mPresenter.submitFeedback(content);

    }

    /**
     * Changes only the appearance: alpha is 1 for any text and 0.6 when empty. The button stays
     * clickable, which is why commitClick repeats the empty check.
     */
    final void refresh(int length){
        if(length>0){
            mCommitBtn.setAlpha(1);
        }else{
            mCommitBtn.setAlpha(0.6f);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == mTopReturn.getId()) {
            PageOperaIm.getInstance().backOperate(PageType.FIRST_PAGE);
        }else if(v.getId()==mCommitBtn.getId()){
            commitClick();
        }
    }

    @Override
    public void setPresenter(BasePresenter presenter) {
        // Any presenter that is not a FeedbackPresenter fails here with a ClassCastException.
        mPresenter= (FeedbackPresenter) presenter;
    }

    @Override
    public void feedbackSuccess() {
        // After a successful submission, the user is taken to the same first page as the back
        // button.
        PageOperaIm.getInstance().backOperate(PageType.FIRST_PAGE);
    }
}
