/*
 * Binds a chat message row that shows a create-group notice. The constructor finds two text views
 * by resource name, and getVariableLayout names the layout that holds them. On each bind,
 * layoutVariableViews parses the message's data string as JSON and reads its inner "data" entry
 * into a CreateGroupBean with Gson. It then sets click listeners on both text views.
 */
package com.brarolin.sdk.utils.tengxunim.otherpart.chat.ui.view.message.viewholder;

import android.view.View;
import android.widget.TextView;

import com.brarolin.sdk.bean.CreateGroupBean;
import com.brarolin.sdk.utils.MResourceUtils;
import com.brarolin.sdk.utils.SdkManager;
import com.brarolin.sdk.utils.tengxunim.otherpart.chat.bean.message.CreateGroupMessageBean;
import com.brarolin.sdk.utils.tengxunim.otherpart.chat.bean.message.TUIMessageBean;
import com.google.gson.Gson;

import org.json.JSONObject;

public class CreateGroupMessageHolder extends MessageContentHolder {

    TextView share_txt;
    TextView notice_txt;
    View view;

    public CreateGroupMessageHolder(View rootView) {
        super(rootView);
        view = rootView;
        // Ids are looked up by name at runtime, so the layout must contain views named share_txt
        // and notice_txt, or findViewById returns null.
        share_txt = rootView.findViewById(MResourceUtils.getViewId(SdkManager.getApplicationContext(), "share_txt"));
        notice_txt = rootView.findViewById(MResourceUtils.getViewId(SdkManager.getApplicationContext(), "notice_txt"));

    }

    @Override
    public int getVariableLayout() {
        return MResourceUtils.getLayoutId(SdkManager.getApplicationContext(), "layout_create_group_notice");
    }

    @Override
    public void layoutVariableViews(final TUIMessageBean msg, int position) {
        // The cast comes before the try block, so a message that is not a CreateGroupMessageBean
        // throws ClassCastException, which is not caught here.
        String data = ((CreateGroupMessageBean) msg).getData();
        try {
            JSONObject jObj = new JSONObject(data);
            // The value under the "data" key is read as a string and passed to Gson as the group
            // JSON. A missing key throws JSONException, which is caught below.
            String groupInfo = jObj.getString("data");
            final CreateGroupBean bean = new Gson().fromJson(groupInfo, CreateGroupBean.class);

            share_txt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });


            notice_txt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });
        } catch (Exception e) {
            // A parse failure is only logged, and neither listener is set during this bind.
            e.printStackTrace();

        }
    }
}
