/*
 * Filter panel for products. On view creation it fetches tag groups for the "type_key" product
 * type, checks the first tag of each group, and prepends a local sort group. It then shows them in
 * ScreeningView. The confirm button passes the view's current selection to the OnScreeningListener
 * and the cancel button calls onCancel, so the listener must be set before either is tapped.
 */
package com.syralio.app.screening;

import android.view.View;
import android.widget.Button;

import com.syralio.app.R;
import com.syralio.app.bean.Group;
import com.syralio.app.bean.Tag;
import com.syralio.app.net.UrlUtils;
import com.syralio.app.net.http.HttpUrlManager;
import com.syralio.app.net.http.JsonListener;
import com.syralio.app.net.http.RequestManager;
import com.syralio.app.ui.fragment.BaseFragment;
import com.syralio.app.utils.APUtils;
import com.syralio.app.utils.JsonTools;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public class ScreeningFragment extends BaseFragment implements View.OnClickListener{

	@ViewInject(R.id.screeningview_listview)
	private ScreeningView screeningView;
	@ViewInject(R.id.cancle)
	private Button cancle;
	@ViewInject(R.id.queding)
	private Button queding;

	public ScreeningView getScreeningView() {
		return screeningView;
	}
	
	private OnScreeningListener onScreeningListener;
	
	/**
	 * Tag ids of the sort group built in initView; newest is checked by default.
	 */
	public static final String ORDER_BY_NEWEST = "1";//新上线
	public static final String ORDER_BY_HOTTEST = "2";//最热门
	public static final String ORDER_BY_ID = "0";
	@Override
	public int onCreateView() {
		return R.layout.screening_fragment_screening;
	}

	@Override
	public void initView() {
		// Arguments must be present with a "type_key" string, which goes out as product_type along
		// with the access point serial and an empty upCode.
		String type=getArguments().getString("type_key");
		String requestUrl = UrlUtils.getGetUrl(HttpUrlManager.getInstance()
				.getApiUrl() + "tag/android/getProductTag.html", "sn", APUtils
				.getApSn(), "upCode", "", "product_type", type );
		RequestManager.instance().addRequest(getActivity(), requestUrl,
				new JsonListener<JSONArray>() {

					@Override
					public void getResult(JSONArray t) {
						List<Group> groups = JsonTools.getListObject(t
								.toString(), Group.class);
						//将各个分组的第一个标签选中
						for(Group group : groups){
							// Defaults each server group to its first tag; a group with an empty
							// tag list throws here.
							group.getTags().get(0).setChecked(true);
						}
						
						//放入"排序"组
						Group group = new Group();
						group.setGroup_id("0");
						group.setGroup_name("排序");
						List<Tag> gTag = new ArrayList<Tag>();
						Tag tag = new Tag();
						tag.setTag_id(ORDER_BY_NEWEST);
						tag.setTag_name("新上架");
						tag.setChecked(true);
						Tag tag2 = new Tag();
						tag2.setTag_id(ORDER_BY_HOTTEST);
						tag2.setTag_name("最热门");
						
						gTag.add(tag);
						gTag.add(tag2);
						group.setTags(gTag);
						groups.add(0, group);
						screeningView.setGroups(groups);
					}

					@Override
					public void getError(String errorMsg) {
					}
				});
	}
	/**
	 * xUtils binds both button ids to this handler, and the switch picks the action by view id.
	 */
	@OnClick({R.id.queding,R.id.cancle})
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.queding:
			queding();
			break;

		case R.id.cancle:
			onScreeningListener.onCancel();
			break;
		}

	}
	
	private void queding() {
		onScreeningListener.onScreening(screeningView.getChecked());
	}

	public void setOnScreeningListener(
			OnScreeningListener onScreeningListener) {
		this.onScreeningListener = onScreeningListener;
	}
}
