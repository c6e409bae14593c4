/*
 * Binds a shared-trade chat message into its row. The message data is parsed as JSON, and the
 * string under its "data" key is turned into a TradeShareBean with Gson. That bean fills the
 * title, game icon, name, price and an optional share description, and a click on the whole row
 * opens a detail page for the trade id through CommUtils.startGameBox. Any exception thrown while
 * binding is caught and printed, so a failed bind can leave some views showing the previous row's
 * values.
 */
package com.brarolin.sdk.utils.tengxunim.otherpart.chat.ui.view.message.viewholder;

import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brarolin.sdk.bean.StepBoxBean;
import com.brarolin.sdk.bean.TradeShareBean;
import com.brarolin.sdk.utils.CommUtils;
import com.brarolin.sdk.utils.MResourceUtils;
import com.brarolin.sdk.utils.SdkManager;
import com.brarolin.sdk.utils.recycleview.glide.glide.Glide;
import com.brarolin.sdk.utils.tengxunim.otherpart.chat.bean.message.TUIMessageBean;
import com.brarolin.sdk.utils.tengxunim.otherpart.chat.bean.message.TradeMessageBean;
import com.brarolin.sdk.utils.tengxunim.otherpart.core.component.gatherimage.SynthesizedImageView;
import com.google.gson.Gson;

import org.json.JSONObject;

public class TradeMessageHolder extends MessageContentHolder {

    View view;
    TextView title,name,money,say_text;
    SynthesizedImageView img;
    View line;

    private RelativeLayout all_rel;

    public TradeMessageHolder(View itemView) {
        super(itemView);
        // The item view is kept so Glide and the click handler can take its context.
        this.view = itemView;
        title = itemView.findViewById(MResourceUtils.getViewId(SdkManager.getApplicationContext(),"title"));
        img = itemView.findViewById(MResourceUtils.getViewId(SdkManager.getApplicationContext(),"img"));
        // The 8 dp corner radius is converted to pixels once, when the holder is built.
        img.setRadius(CommUtils.dip2px(SdkManager.getApplicationContext(), 8));
        name = itemView.findViewById(MResourceUtils.getViewId(SdkManager.getApplicationContext(),"name"));
        money = itemView.findViewById(MResourceUtils.getViewId(SdkManager.getApplicationContext(),"money"));
        say_text = itemView.findViewById(MResourceUtils.getViewId(SdkManager.getApplicationContext(),"say_text"));
        line = itemView.findViewById(MResourceUtils.getViewId(SdkManager.getApplicationContext(),"line"));
        all_rel = itemView.findViewById(MResourceUtils.getViewId(SdkManager.getApplicationContext(),"all_rel"));
    }

    @Override
    public int getVariableLayout() {
        return MResourceUtils.getLayoutId(SdkManager.getApplicationContext(),"layout_share_trade");
    }

    @Override
    public void layoutVariableViews(TUIMessageBean messageBean, int position) {

        TradeMessageBean tradeMessageBean = (TradeMessageBean) messageBean;
        String json = tradeMessageBean.getData();
        try {
            JSONObject jsonObject = new JSONObject(json);
            // getString throws JSONException if the key is absent, and that lands in the catch
            // below.
            String data = jsonObject.getString("data");
            TradeShareBean tradeShareBean = new Gson().fromJson(data,TradeShareBean.class);

            // A null or empty title hides the view and clears its text so a recycled row shows no
            // stale title.
            if(TextUtils.isEmpty(tradeShareBean.getTrade_title())){
                title.setVisibility(View.GONE);
                title.setText("");
            }else{
                title.setVisibility(View.VISIBLE);
                title.setText(tradeShareBean.getTrade_title() == null ? "" : tradeShareBean.getTrade_title());
            }

            // A null icon URL becomes an empty string; the default_img drawable is shown while
            // loading and again on error.
            Glide.with(view.getContext())
                    .load(tradeShareBean.getGame_icon() == null ? "" : tradeShareBean.getGame_icon())
                    .error(MResourceUtils.getDrawableId(SdkManager.getApplicationContext(),"default_img"))
                    .placeholder(MResourceUtils.getDrawableId(SdkManager.getApplicationContext(),"default_img"))
                    .into(img);
            // A null name or price is shown as empty text instead.
            name.setText(tradeShareBean.getGame_name() == null ? "" : tradeShareBean.getGame_name());
            money.setText(tradeShareBean.getTrade_price() == null ? "" : tradeShareBean.getTrade_price());

            // The divider line and the description are shown or hidden together, depending on
            // whether the description is empty.
            if(TextUtils.isEmpty(tradeShareBean.getShare_desc())){
                line.setVisibility(View.GONE);
                say_text.setVisibility(View.GONE);
                say_text.setText("");
            }else{
                line.setVisibility(View.VISIBLE);
                say_text.setVisibility(View.VISIBLE);
                say_text.setText(tradeShareBean.getShare_desc());
            }

            // The listener is replaced on each bind and captures this row's bean. The lambda
            // parameter shadows the field, hence this.view for the context. A null or empty trade
            // id makes the click do nothing.
            all_rel.setOnClickListener(view -> {
                if(!TextUtils.isEmpty(tradeShareBean.getTrade_id())){
                    StepBoxBean bean = new StepBoxBean();
                    bean.setStepInFlag("XIAO_HAO_DETAIL_PAGE");
                    bean.setPara1(tradeShareBean.getTrade_id());
                    bean.setPara2("1");
                    CommUtils.startGameBox(this.view.getContext(),bean);
                }
            });

        }catch (Exception e){
            // Any failure from parsing, from Gson or from a null bean stops binding at that step,
            // so views set earlier keep their new values and later ones keep their old values.
            e.printStackTrace();
        }

    }
}
