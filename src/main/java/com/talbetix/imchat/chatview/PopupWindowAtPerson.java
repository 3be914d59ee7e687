/*
 * Shows a popup list of a group's members for choosing someone to mention, and reports the choice
 * over RxBus. The constructor starts an asynchronous member fetch; its listener drops the current
 * user from the result and only then attaches the adapter, which reads the shared memberList
 * field. Tapping a member or the all-members entry stores the pick in info and dismisses. dismiss
 * always sends info, substituting an empty member tagged "del" when nothing was picked.
 */
package com.talbetix.imchat.chatview;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.ixrelor.imkit.api.GroupApi;
import com.ixrelor.imkit.entity.GroupInfo;
import com.ixrelor.imkit.network.OnResponseListener;
import com.ixrelor.imkit.pojo.GroupInfoPOJO;
import com.ixrelor.imkit.util.IMUtil;
import com.ixrelor.imkit.util.TTDensityUtil;
import com.ixrelor.imkit.util.TTJSONUtil;
import com.talbetix.imchat.R;
import com.talbetix.imchat.rxBus.RxBus;

import java.util.List;

public class PopupWindowAtPerson extends PopupWindow
        implements View.OnClickListener,AdapterView.OnItemClickListener{

    private ListView lvPerson;
    private TextView tvAtAll;
    /**
     * The member picked by the user; stays null until a click, which dismiss treats as "nothing
     * chosen".
     */
    private GroupInfo.Member info;
    /**
     * Shared by the listener, the adapter and onItemClick, so list positions always map to the
     * same filtered list.
     */
    private List<GroupInfo.Member> memberList;

    public PopupWindowAtPerson(Context context,String groupId) {
        super(context);
        View v = LayoutInflater.from(context).inflate(R.layout.popupwindow_at_person,null);
        setContentView(v);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        // A non-null background lets the focusable window close on outside touches.
        setBackgroundDrawable(new ColorDrawable(0x00000000));
        lvPerson = (ListView) v.findViewById(R.id.lv_person);
        tvAtAll = (TextView) v.findViewById(R.id.tv_at_all);
        tvAtAll.setOnClickListener(this);
        lvPerson.setOnItemClickListener(this);

        // responseListener is a field initializer, which runs before this constructor body, so it
        // is already set when passed here.
        GroupApi.getInstance().getGroupMembers(responseListener,groupId);
    }
    private OnResponseListener responseListener = new OnResponseListener() {
        @Override
        public void onResponse(Object obj, String status, boolean action) {
            // The raw response is turned into a GroupInfoPOJO by serialising obj with toString and
            // parsing it as JSON.
            GroupInfoPOJO groupInfoPOJO = TTJSONUtil.convertJsonToCommonObj(obj.toString(),GroupInfoPOJO.class);
            if(groupInfoPOJO.isResultSuccess()) {
                memberList = groupInfoPOJO.getData().getMemberList();
                // With no member list, no adapter is attached and the list stays empty.
                if(memberList == null) {
                    return;
                }
                // the current user is not offered as an @ target
                GroupInfo.Member selfInfo = null;
                // Only the first entry matching the current user id is removed.
                for(GroupInfo.Member info:memberList) {
                    if(info.getUserName().equals(IMUtil.getInstance().getUid())) {
                        selfInfo = info;
                        break;
                    }
                }
                if(selfInfo!=null) {
                    memberList.remove(selfInfo);
                }
                // The adapter is created only after memberList is filled, since getCount reads it
                // directly.
                AtPersonAdaper atPersonAdaper = new AtPersonAdaper();
                lvPerson.setAdapter(atPersonAdaper);
            }
        }

        @Override
        public boolean isDisable() {
            return false;
        }
    };

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        // A synthetic member with user name "ALL" stands for mentioning everyone.
        info = new GroupInfo.Member();
        info.setNickName("所有人");
        info.setUserName("ALL");
        dismiss();
    }

    @Override
    @Instrumented
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        VdsAgent.onItemClick(this, parent, view, position, id);
        // Reads memberList by position because the adapter's getItem returns null.
        info = memberList.get(position);
        dismiss();
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Dismissing without a pick, for example by touching outside, still posts an event, marked
        // with tag "del" and an empty nickname.
        if(info == null) {
            info = new GroupInfo.Member();
            info.setNickName("");
            info.setTag("del");
        }
        // The chosen member is delivered to subscribers through RxBus.send with the arguments 2
        // and 222.
        RxBus.getInstance().send(2,222,info);
    }

    /**
     * Shows each member's nickname in a plain TextView row.
     */
    class AtPersonAdaper extends BaseAdapter {

        @Override
        public int getCount() {
            return memberList.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            TextView tv;
            // New rows get full width and 15dp padding; recycled rows are reused as TextViews and
            // only their text changes.
            if(convertView==null) {
                tv = new TextView(parent.getContext());
                tv.setLayoutParams(new AbsListView.LayoutParams(
                        AbsListView.LayoutParams.MATCH_PARENT,
                        AbsListView.LayoutParams.WRAP_CONTENT
                ));
                int padding = TTDensityUtil.dip2px(parent.getContext(),15);
                tv.setPadding(padding,padding,padding,padding);
                convertView = tv;
            }else {
                tv = (TextView)convertView;
            }
            tv.setText(memberList.get(position).getNickName());
            return convertView;
        }
    }
}
