/*
 * Shows a paged notice list and tracks which notices were opened, as a comma-separated id string
 * stored under SPManager.NOTICE_READ. Pages of pagesize items are requested from pageno 1, both at
 * start and whenever the list asks for more. Only the first page clears old rows and shows the
 * loading dialog. Tapping a notice appends its id to the stored string and opens its detail. On
 * Android 6.0 and above, the detail opens only after READ_PHONE_STATE is granted, with the id kept
 * in tempNoticeID meanwhile. getRead re-marks rows from the stored ids after each load and on
 * every resume.
 */
package com.syralio.app.activity;

import android.Manifest;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.renvitor.base.activity.BaseCheckActivity;
import com.renvitor.base.api.CustomCallback;
import com.renvitor.base.api.bean.BaseDTO;
import com.renvitor.base.manager.ApiManager;
import com.renvitor.base.manager.SPManager;
import com.renvitor.base.util.ListUtil;
import com.renvitor.base.util.ToastUtil;
import com.renvitor.base.util.UtilImplSet;
import com.renvitor.base.view.recycler.CustomRecyclerView;
import com.renvitor.base.view.recycler.RecyclerInfo;
import com.renvitor.base.view.recycler.adapter.CustomRecyclerAdapter;
import com.melritix.app.toolkit.utils.NetWorkUtil;
import com.syralio.app.SyraLioApplication;
import com.syralio.app.R;
import com.syralio.app.api.services.CRMService;
import com.syralio.app.data.NoticeDTO;
import com.syralio.app.db.CommonInfoSP;
import com.syralio.app.util.NoticeHelper;
import com.syralio.app.util.StringUtil;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.PermissionNo;
import com.yanzhenjie.permission.PermissionYes;
import com.yanzhenjie.permission.Rationale;
import com.yanzhenjie.permission.RationaleListener;

import java.util.List;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

import retrofit2.Response;

public class NoticeActivity extends BaseCheckActivity {
    @ViewInject(R.id.title_left_iv)
    private ImageView        mTiletLeftIv;
    @ViewInject(R.id.title_tv)
    private TextView         mTitleTv;

    @ViewInject(R.id.recycler_view)
    private CustomRecyclerView mRecyclerView;

    /**
     * Holds the tapped notice's id while the permission request is pending; getSingleYes reads it
     * to open the detail.
     */
    private String               tempNoticeID = "";
    private static final int REQUEST_CODE_PERMISSION_SINGLE = 102;
    /**
     * The next page to request. It rises only after a successful response, so a skipped or failed
     * request asks for the same page again.
     */
    private int                  pageno         = 1;
    private int                  pagesize       = 10;

    @Override
    public void checkInitView(Bundle savedInstanceState) {
        initRecyclerView();
    }

    private void initRecyclerView() {
        mTitleTv.setText(getString(R.string.notice));
        mRecyclerView.initListLayout(LinearLayoutManager.VERTICAL, true, getResources().getColor(R.color.transparent));
        mRecyclerView.setOnItemClickListener(new CustomRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(CustomRecyclerAdapter adapter, int position) {
                NoticeDTO model = (NoticeDTO) adapter.getItemObject(position);
                if (model == null) {
                    return;
                }

                // Each id is stored with a trailing comma, and another comma is put before it when
                // the string is not empty. For example, tapping 5 gives "5,", then tapping 7 gives
                // "5,,7,". getRead skips the empty pieces. Tapping the same notice again stores
                // its id again.
                String read = model.getId() + ",";
                String read_ = CommonInfoSP.getString(SPManager.NOTICE_READ, "");
                if (!StringUtil.isEmpty(read_)) {
                    read = read_ + "," + read;
                }

                CommonInfoSP.setString(SPManager.NOTICE_READ, read);


                // Below 6.0 the detail opens at once. From 6.0 it opens in getSingleYes once the
                // permission is granted.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {// 如果是6.0以上
                    tempNoticeID = String.valueOf(model.getId());
                    requestPhoneStatePermission();
                } else {
                    NoticeHelper.showNoticeDetail(NoticeActivity.this, String.valueOf(model.getId()));
                }

            }
        });

        mRecyclerView.setOnLoadMoreListener(new CustomRecyclerView.OnLoadMoreListener() {
            @Override
            public void onLoad() {
                getNoticeList();
            }
        });
        getNoticeList();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-applies read flags on return, for example from the detail screen, before refreshing
        // the list so the marks show.
        getRead();
        mRecyclerView.notifyDataSetChanged();
    }

    @Event({R.id.title_left_iv, 2131297934, 2131296605})
    private void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.title_left_iv:// 返回
                this.finish();
                break;
        }
    }

    private void getNoticeList() {

        if (!NetWorkUtil.isAvailable(SyraLioApplication.getContext())) {
            ToastUtil.shortToast(R.string.nonetwork);
            return;
        }

        // Only the first page opens the loading dialog, so load-more requests run without it.
        if (pageno == 1) {
            showLoadingDialog();
        }

        CRMService service = ApiManager.getInitialize(CRMService.class);
        service.getNoticeList(String.valueOf(pageno), String.valueOf(pagesize),
          UtilImplSet.getUserUtils().getUser().getRegUserId())
          .enqueue(new CustomCallback<BaseDTO<List<NoticeDTO>>>(getContext()) {
              @Override
              public void onSuccess(Response<BaseDTO<List<NoticeDTO>>> response) {
                  BaseDTO<List<NoticeDTO>> body = response.body();
                  List<NoticeDTO> arr = body.getResult();
                  // Page 1 replaces the rows and later pages append. For example, pageno 2 adds
                  // items 11 to 20 after the first ten.
                  if (pageno == 1) {
                      mRecyclerView.clearItemViews();
                  }
                  mRecyclerView.addItemViews(R.layout.notice_item_view, arr, pagesize);
                  // Read flags are applied before the notify call, so new rows show as read when
                  // drawn.
                  getRead();
                  mRecyclerView.notifyDataSetChanged();
                  pageno++;
              }

              @Override
              public void onComplete() {
                  super.onComplete();
                  // The dismiss runs after every completed call, including load-more pages that
                  // opened no dialog.
                  dismissLoadingDialog();
              }

              @Override
              public void onFail(String msg) {
              }
          });

    }

    // 更新已读
    private void getRead() {

        List<RecyclerInfo> _arr = mRecyclerView.getAdapterList();
        if (ListUtil.isEmpty(_arr)) {
            return;
        }

        // Every stored id is compared with every row. Flags are only ever set to true here, never
        // cleared.
        String read_ = CommonInfoSP.getString(SPManager.NOTICE_READ, "");


        String[] temps = read_.split(",");

        if (temps.length > 0) {
            for (int i = 0; i < temps.length; i++) {
                for (int j = 0; j < _arr.size(); j++) {
                    if (!StringUtil.isEmpty(temps[i])) {
                        // Each non-empty piece is parsed as an int and matched on notice id. A
                        // piece that is not a number throws NumberFormatException.
                        if (Integer.parseInt(temps[i]) == ((NoticeDTO) _arr.get(j).getObject()).getId()) {
                            ((NoticeDTO) _arr.get(j).getObject()).setReadFlag(true);
                        }
                    }
                }
            }
        }


    }

    /**
     * android 6.0以上需要动态申请权限
     */
    private void requestPhoneStatePermission() {
        // Requests READ_PHONE_STATE under code 102. Passing this activity as callback routes the
        // result to the @PermissionYes and @PermissionNo methods that carry the same code.
        AndPermission
          .with(this)
          .requestCode(REQUEST_CODE_PERMISSION_SINGLE)
          .permission(Manifest.permission.READ_PHONE_STATE)
          .callback(this)
          // rationale作用是：用户拒绝一次权限，再次申请时先征求用户同意，再打开授权对话框；
          // 这样避免用户勾选不再提示，导致以后无法申请权限。
          .rationale(new RationaleListener() {
              @Override
              public void showRequestPermissionRationale(int requestCode, Rationale rationale) {
                  // 调用rationale.resume()就可以继续申请。
                    rationale.resume();
              }
          }).start();
    }

    @PermissionYes(REQUEST_CODE_PERMISSION_SINGLE)
    private void getSingleYes(@NonNull List<String> grantedPermissions) {
        // Opens the detail for the id saved at tap time.
        NoticeHelper.showNoticeDetail(NoticeActivity.this, tempNoticeID);

    }

    /**
     * On denial the detail is not opened.
     */
    @PermissionNo(REQUEST_CODE_PERMISSION_SINGLE)
    private void getSingleNo(@NonNull List<String> deniedPermissions) {
    }

    @Override
    public int initContentResID() {
        return R.layout.noticeactivity;
    }
}
