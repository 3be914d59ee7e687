/*
 * Lists recent contacts fetched from the server in a vertical recycler list, and opens a person's
 * info page when a row is tapped. onCreate sets the layout, builds the list, shows the empty state
 * and starts one GET request. The request is built from the current user's registration id and
 * token. A valid response is parsed into UserDTO rows that replace the list, and the container
 * switches between empty and content views by row count. The loading dialog opened before the
 * request is closed in onFinished.
 */
package com.syralio.app.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.widget.ImageView;
import android.widget.TextView;

import com.renvitor.base.BaseActivity;
import com.renvitor.base.util.ListUtil;
import com.renvitor.base.util.ToastUtil;
import com.renvitor.base.view.ViewContainer;
import com.renvitor.base.view.recycler.CustomRecyclerView;
import com.renvitor.base.view.recycler.adapter.CustomRecyclerAdapter;
import com.melritix.app.toolkit.utils.NetWorkUtil;
import com.syralio.app.SyraLioApplication;
import com.syralio.app.R;
import com.syralio.app.api.HttpHelper;
import com.syralio.app.api.ResultDTOCallback;
import com.syralio.app.data.ResultDTO;
import com.syralio.app.data.UserDTO;
import com.syralio.app.util.ResultHelper;
import com.syralio.app.util.UserUtils;

import java.util.List;

import org.xutils.view.annotation.ViewInject;

/**
 * 最近联系Activity
 * 
 * 
 */
public class NearestContactActivity extends BaseActivity {

	@ViewInject(R.id.title_tv)
	private TextView					title_tv;
	@ViewInject(R.id.right_iv)
	private ImageView					right_iv;
	@ViewInject(R.id.recycler_view)
	private CustomRecyclerView			mRecyclerView;
	@ViewInject(R.id.content_layout)
	private ViewContainer				content_layout;

	public static void show(Context context) {
		Intent intent = new Intent(context, NearestContactActivity.class);
		context.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The content view is set before super.onCreate, so the layout already exists while the
		// base class's onCreate runs.
		setContentView(R.layout.nearestcontactactivity);
		super.onCreate(savedInstanceState);

		initRecyclerView();
	}

	private void initRecyclerView() {
		mRecyclerView.initListLayout(LinearLayoutManager.VERTICAL, true, getResources().getColor(R.color.transparent));
		mRecyclerView.setOnItemClickListener(new CustomRecyclerAdapter.OnItemClickListener() {

			@Override
			public void onItemClick(CustomRecyclerAdapter adapter, int position) {
				// Rows are the UserDTO objects added in getData, so the cast matches what the list
				// holds.
				UserDTO user = (UserDTO) adapter.getItemObject(position);
				PersonInfoActivity.show(NearestContactActivity.this, user.getUserid(), true);
			}
		});

		// The empty view stays shown until a valid response brings rows. Having no network or an
		// invalid result leaves it as it is.
		showEmptyOrContent(content_layout, 0);

		getData();
	}

	private void getData() {

		// With no network, only a toast appears: no request is sent and no loading dialog is
		// opened.
		if (!NetWorkUtil.isAvailable(SyraLioApplication.getContext())) {
			ToastUtil.shortToast(R.string.nonetwork);
			return;
		}

		showLoadingDialog();

		HttpHelper.httpGet(HttpHelper.getRequestParams_CallList(UserUtils.getInstance().getUser().getRegUserId(),
				UserUtils.getInstance().getUser().token), new ResultDTOCallback() {

			@Override
			public void onSuccess(ResultDTO result) {
				// Invalid results leave the list and the empty or content state unchanged.
				if (ResultHelper.isValid(result)) {
					List<UserDTO> data = ResultHelper.gsonToList(result.result, UserDTO.class);
					if (!ListUtil.isEmpty(data)) {
						for (UserDTO user : data) {

						}
					}
					// Clearing before adding makes each valid load replace the list rather than
					// append to it.
					mRecyclerView.clearItemViews();
					mRecyclerView.addItemViews(R.layout.nearestcontact_item, data);
					mRecyclerView.notifyDataSetChanged();
					// A null list counts as zero rows. For example, null or 0 rows shows the empty
					// view, and 3 rows shows the content.
					showEmptyOrContent(content_layout, data == null ? 0 : data.size());
				}
			}

			@Override
			public void onFinished() {
				Log.d("234", "234");
				// Closes the dialog opened in getData just before the request.
				dismissLoadingDialog();
			}
		});

	}

	/**
	 * A null container is ignored. Any positive count shows the content; zero or a negative count
	 * shows the empty view.
	 */
	public void showEmptyOrContent(ViewContainer VC, int sum) {
		if (null == VC)
			return;
		if (sum > 0) {
			VC.showContent();
		} else {
			VC.showEmpty();
		}
	}

}
