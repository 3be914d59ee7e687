/*
 * Builds the "more" action menu for a doctor-image item and carries out whichever action the user
 * picks. showDialog asks DoctorImageActivityManager.getSwitch which menu to use. On success it
 * shows a NormalListDialog whose items carry numeric type codes, dispatched by doctorPicMore; on
 * failure it shows an AlertDialog built from moreOptionsItem, dispatched by row position. Both
 * paths reach the same helpers: label editing, moving the case to a department, visibility changes
 * through optionOne and open, collect toggling, sharing, and deletion after confirmation. Server
 * actions are enqueued Retrofit calls from ApiManager, and their results are reported by toasts
 * and EventBus events. For visibility and collect requests, item type 1 is sent as "1" with the
 * photo id, and item type 4 as "2" with the photo group id.
 */
package com.syralio.app.doctorimage.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.Toast;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.renvitor.base.activity.SharePopupwindowActivity;
import com.renvitor.base.api.CustomCallback;
import com.renvitor.base.api.bean.BaseDTO;
import com.renvitor.base.api.bean.DepartmentInfo;
import com.renvitor.base.api.bean.ImageTagNew;
import com.renvitor.base.api.services.BaseAPIService;
import com.renvitor.base.api.services.ImageTagLibaryService;
import com.renvitor.base.event.DoctorImageDeleteEvent;
import com.renvitor.base.event.ImageTagCollectEvent;
import com.renvitor.base.event.ImageTagLibaryDeleEvent;
import com.renvitor.base.event.ImageTagOpenEvent;
import com.renvitor.base.event.ImageTagUnCollectEvent;
import com.renvitor.base.event.UmengDoctorImageMoreDeleteClickAffirmEvent;
import com.renvitor.base.event.UmengDoctorImageMoreDeleteClickEvent;
import com.renvitor.base.manager.ActivityShowManager;
import com.renvitor.base.manager.ApiManager;
import com.renvitor.base.manager.DialogManager;
import com.renvitor.base.manager.EventBusManager;
import com.renvitor.base.util.BaseConst;
import com.renvitor.base.util.BaseDialogUtils;
import com.renvitor.base.util.ImageLoader;
import com.renvitor.base.util.ToastUtil;
import com.renvitor.base.util.UtilImplSet;
import com.renvitor.base.view.ModificationImageTagPopupWindows;
import com.syralio.app.doctorimage.R;
import com.syralio.app.doctorimage.bean.DoctorImageInfo;
import com.syralio.app.doctorimage.manager.DoctorImageActivityManager;
import com.syralio.app.doctorimage.manager.DoctorImageManager;
import com.syralio.app.doctorimage.module.release.ReleaseDoctorImageCaseMatchFirstActivity;
import com.syralio.app.doctorimage.widget.dialog.NormalListDialog;
import com.syralio.app.doctorimage.widget.dialog.entity.DialogMenuItem;
import com.syralio.app.doctorimage.widget.dialog.listener.OnOperItemClickL;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Response;

/**
 * 注释：医图弹框文案帮助类
 *
 */

public class DoctorPicUtils {


    /**
     * Menu labels. moreOptionsItem places these exact strings in the AlertDialog menu, and
     * optionOne(String) matches the tapped text back against the same constants, so both sides
     * stay in step when a label changes.
     */
    public static final String DCOCTOR_PIC_CHANGE_LABEL = "修改标签";
    public static final String DCOCTOR_PIC_VISIBLE_ALL = "设为公开可见";
    public static final String DCOCTOR_PIC_VISIBLE_SELF = "设为自己可见";
    public static final String DCOCTOR_PIC_VISIBLE_CONTACT = "设为通讯录可见";
    public static final String DCOCTOR_PIC_COLLECT = "收藏";
    public static final String DCOCTOR_PIC_UNCOLLECT = "取消收藏";
    public static final String DCOCTOR_PIC_SHARE = "分享";
    public static final String DCOCTOR_PIC_DELETE = "删除";
    public static final String DCOCTOR_PIC_CANCLE = "取消";
    public static final String DCOCTOR_PIC_JOIN_MATCH = "一键参赛拿大奖";
    public static final String DCOCTOR_PIC_DELETE_MATCH = "删除后，该作品将退出比赛";
    public static final String DCOCTOR_PIC_CHANGE_DOCTOR_IMAGE_POSITION = "修改病例所属科室";


    /**
     * Action codes stored in DialogMenuItem.mTiteType and dispatched by doctorPicMore. They are
     * independent of row position, so menus that leave out rows still map each row to the right
     * action.
     */
    public static final int DCOCTOR_PIC_CHANGE_LABEL_TYPE = 0;
    public static final int DCOCTOR_PIC_VISIBLE_ALL_TYPE = 1;
    public static final int DCOCTOR_PIC_VISIBLE_SELF_TYPE = 2;
    public static final int DCOCTOR_PIC_VISIBLE_CONTACT_TYPE = 3;
    public static final int DCOCTOR_PIC_COLLECT_TYPE = 4;
    public static final int DCOCTOR_PIC_UNCOLLECT_TYPE = 5;
    public static final int DCOCTOR_PIC_SHARE_TYPE = 6;
    public static final int DCOCTOR_PIC_DELETE_TYPE = 7;
    public static final int DCOCTOR_PIC_CANCLE_TYPE = 8;
    public static final int DCOCTOR_PIC_JOIN_MATCH_TYPE = 9;
    public static final int DCOCTOR_PIC_DELETE_MATCH_TYPE = 10;
    public static final int DCOCTOR_PIC_CHANGE_DOCTOR_IMAGE_POSITION_TYPE = 11;

    /**
     * 列表点击
     *
     * @param photoBean
     */
    public static void showDialog(final Context context, final ImageTagNew.ResultBean photoBean, final View mTitle) {
        // The switch result alone picks the menu. The boolean given to onSuccess is not read, so
        // any success leads to the list dialog and only onFail leads to the plain AlertDialog.
        DoctorImageActivityManager.getSwitch(context, new DoctorImageActivityManager.RequestListener() {
            @Override
            public void onSuccess(boolean bool) {
                NormalListDialogNoTitle(context, photoBean, mTitle);

            }

            @Override
            public void onFail() {
                // Fallback menu, dispatched by row index instead of by type code.
                selfPhotoDialog(context, mTitle, photoBean);
            }
        });
    }


    public static void NormalListDialogNoTitle(final Context context, final ImageTagNew.ResultBean bean, final View mTitle) {
        // The dialog receives the bean, and its menu items, read back through getMenuItems, supply
        // the type codes used when a row is tapped.
        final NormalListDialog dialog = new NormalListDialog(context, bean);
        // A title string is set, but isTitleShow(false) keeps it hidden.
        dialog.title("请选择")
                .isTitleShow(false)
                .itemPressColor(Color.parseColor("#85D3EF"))
                .itemTextColor(Color.parseColor("#303030"))
                .itemTextSize(15)
                .cornerRadius(2)
                .widthScale(0.75f)
                .show();
        dialog.setOnOperItemClickL(new OnOperItemClickL() {
            @Override
            public void onOperItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The tapped position indexes the dialog's own item list, and the stored type
                // code, not the position, chooses the action. A menu without visibility rows
                // therefore does not shift the share or delete actions.
                int mTiteType = dialog.getMenuItems().get(position).mTiteType;
                doctorPicMore(context, mTiteType, bean, mTitle);
                // Dismissed after the action has been started, so the list closes even when the
                // action opens its own popup or confirmation dialog.
                dialog.dismiss();
            }
        });
    }

    /**
     * The type codes are the DCOCTOR_PIC_*_TYPE constants. Types 4 and 5 both go to collecct,
     * which chooses collect or uncollect from the bean's selfCollect value. Types 7 and 10 both
     * ask for confirmation before deleting. Type 8 and unknown codes do nothing.
     */
    public static void doctorPicMore(final Context context, int type, final ImageTagNew.ResultBean bean, View mTitle) {
        //一键参赛
        if (type == DCOCTOR_PIC_JOIN_MATCH_TYPE) {
            ArrayList<DoctorImageInfo> mResultList = (ArrayList<DoctorImageInfo>) DoctorImageManager.onConvert(bean.getPhotoGroup().getPhotos());
            // Opens the contest entry screen with only the context.
            ReleaseDoctorImageCaseMatchFirstActivity.show(context);
        } else if (type == DCOCTOR_PIC_CHANGE_LABEL_TYPE) {
            // Creating the popup with the anchor view mTitle and the full label set
            // BaseConst.photoLabelAll is the whole action. The context must be an Activity or the
            // cast throws ClassCastException.
            ModificationImageTagPopupWindows modifyType = new ModificationImageTagPopupWindows((Activity) context, mTitle, BaseConst.photoLabelAll, bean);
        } else if (type == DCOCTOR_PIC_CHANGE_DOCTOR_IMAGE_POSITION_TYPE) {
            // Prefills the department picker with the group's current department name, numeric id
            // and photo group id.
            DepartmentInfo departmentsBean = new DepartmentInfo();
            departmentsBean.setDeptName(bean.getPhotoGroup().getHlDeptName());
            // The department id arrives as a string and is parsed only when non-empty: "12"
            // becomes setId(12), an empty value leaves the id unset, and a non-numeric value
            // throws NumberFormatException.
            if (!TextUtils.isEmpty(bean.getPhotoGroup().getHlDeptId()))
                departmentsBean.setId(Integer.parseInt(bean.getPhotoGroup().getHlDeptId()));
            departmentsBean.setPhotoId(String.valueOf(bean.getPhotoGroup().getId()));
            ActivityShowManager.startDepartmentsActivity((Activity) context, bean.getStationId(), departmentsBean);
        } else if (type == DCOCTOR_PIC_VISIBLE_ALL_TYPE || type == DCOCTOR_PIC_VISIBLE_SELF_TYPE
                || type == DCOCTOR_PIC_VISIBLE_CONTACT_TYPE) {
            // Visibility rows pass their type code to the int overload of optionOne, which turns
            // it into the server visibility value.
            optionOne(context, type, bean);
        } else if (type == DCOCTOR_PIC_UNCOLLECT_TYPE) {
            collecct(context, bean);
        } else if (type == DCOCTOR_PIC_COLLECT_TYPE) {
            collecct(context, bean);
        } else if (type == DCOCTOR_PIC_SHARE_TYPE) {
            // Shares the group's H5 page and share image. The literal "11" goes through as the
            // share type, the same value the AlertDialog path uses.
            shareChannel(context, mTitle, bean.getH5Url(), bean.getPhotoGroup().getShareImgUrl(), String.valueOf(bean.getPhotoGroup().getId()), "11", bean.getPhotoGroup().getCaseTitle());
        } else if (type == DCOCTOR_PIC_DELETE_TYPE) {
            deleteDoctorPic(context, bean);
            // This event is posted when the delete row is tapped, before the user confirms.
            // deleteDoctorPic posts a separate event only on confirmation.
            EventBusManager.postEvent(new UmengDoctorImageMoreDeleteClickEvent(context));
        } else if (type == DCOCTOR_PIC_DELETE_MATCH_TYPE) {
            deleteDoctorPic(context, bean);
            EventBusManager.postEvent(new UmengDoctorImageMoreDeleteClickEvent(context));
        }
    }

    /**
     * Always returns eight strings in a fixed order: label, department, two visibility options,
     * collect toggle, share, delete, cancel. selfPhotoDialog dispatches by index into this array,
     * so the order must not change. Entries whose state matches no case stay "". For example, a
     * type 1 photo with visible 2 and selfCollect 1 yields [修改标签, 修改病例所属科室, 设为公开可见, 设为通讯录可见, 取消收藏,
     * 分享, 删除, 取消].
     */
    public static String[] moreOptionsItem(ImageTagNew.ResultBean bean) {
        String collectStr = "", visibleStr = "", visibleStr_1 = "";
        // Only selfCollect values 0 and 1 produce a label. Any other value leaves index 4 empty,
        // although collecct would treat such a value as collected.
        if (bean.getSelfCollect() == 1) {
            collectStr = DCOCTOR_PIC_UNCOLLECT;
        } else if (bean.getSelfCollect() == 0) {
            collectStr = DCOCTOR_PIC_COLLECT;
        }
        // Offers the two visibility settings other than the current one, using the codes optionOne
        // sends: 1 public, 2 self only, 4 contacts. Current value 1 offers self and contacts, 2
        // offers public and contacts, and 4 offers public and self.
        if (bean.getType() == 1 && bean.getPhoto() != null) {
            if (bean.getPhoto().getVisible() == 1) {
                visibleStr = DCOCTOR_PIC_VISIBLE_SELF;
                visibleStr_1 = DCOCTOR_PIC_VISIBLE_CONTACT;
            } else if (bean.getPhoto().getVisible() == 2) {
                visibleStr = DCOCTOR_PIC_VISIBLE_ALL;
                visibleStr_1 = DCOCTOR_PIC_VISIBLE_CONTACT;
            } else if (bean.getPhoto().getVisible() == 4) {
                visibleStr = DCOCTOR_PIC_VISIBLE_ALL;
                visibleStr_1 = DCOCTOR_PIC_VISIBLE_SELF;
            }
        } else if (bean.getType() == 4 && bean.getPhotoGroup() != null) {
            if (bean.getPhotoGroup().getVisible() == 1) {
                visibleStr = DCOCTOR_PIC_VISIBLE_SELF;
                visibleStr_1 = DCOCTOR_PIC_VISIBLE_CONTACT;
            } else if (bean.getPhotoGroup().getVisible() == 2) {
                visibleStr = DCOCTOR_PIC_VISIBLE_ALL;
                visibleStr_1 = DCOCTOR_PIC_VISIBLE_CONTACT;
            } else if (bean.getPhotoGroup().getVisible() == 4) {
                visibleStr = DCOCTOR_PIC_VISIBLE_ALL;
                visibleStr_1 = DCOCTOR_PIC_VISIBLE_SELF;
            }
        }
        return new String[]{DCOCTOR_PIC_CHANGE_LABEL, DCOCTOR_PIC_CHANGE_DOCTOR_IMAGE_POSITION, visibleStr, visibleStr_1, collectStr
                , DCOCTOR_PIC_SHARE, DCOCTOR_PIC_DELETE, DCOCTOR_PIC_CANCLE};
    }

    /**
     * Same selection rule as moreOptionsItem, but it appends DialogMenuItem entries with type
     * codes to the caller's list. Nothing is appended when the item type is not 1 or 4, the
     * matching photo or group is null, or the visibility code is not 1, 2 or 4.
     */
    public static void showVisibleScope(ArrayList<DialogMenuItem> mMenuItems, ImageTagNew.ResultBean bean) {
        if (bean.getType() == 1 && bean.getPhoto() != null) {
            if (bean.getPhoto().getVisible() == 1) {
                mMenuItems.add(new DialogMenuItem(DCOCTOR_PIC_VISIBLE_SELF, 0, DCOCTOR_PIC_VISIBLE_SELF_TYPE));
                mMenuItems.add(new DialogMenuItem(DCOCTOR_PIC_VISIBLE_CONTACT, 0, DCOCTOR_PIC_VISIBLE_CONTACT_TYPE));
            } else if (bean.getPhoto().getVisible() == 2) {
                mMenuItems.add(new DialogMenuItem(DCOCTOR_PIC_VISIBLE_ALL, 0, DCOCTOR_PIC_VISIBLE_ALL_TYPE));
                mMenuItems.add(new DialogMenuItem(DCOCTOR_PIC_VISIBLE_CONTACT, 0, DCOCTOR_PIC_VISIBLE_CONTACT_TYPE));
            } else if (bean.getPhoto().getVisible() == 4) {
                mMenuItems.add(new DialogMenuItem(DCOCTOR_PIC_VISIBLE_ALL, 0, DCOCTOR_PIC_VISIBLE_ALL_TYPE));
                mMenuItems.add(new DialogMenuItem(DCOCTOR_PIC_VISIBLE_SELF, 0, DCOCTOR_PIC_VISIBLE_SELF_TYPE));
            }
        } else if (bean.getType() == 4 && bean.getPhotoGroup() != null) {
            if (bean.getPhotoGroup().getVisible() == 1) {
                mMenuItems.add(new DialogMenuItem(DCOCTOR_PIC_VISIBLE_SELF, 0, DCOCTOR_PIC_VISIBLE_SELF_TYPE));
                mMenuItems.add(new DialogMenuItem(DCOCTOR_PIC_VISIBLE_CONTACT, 0, DCOCTOR_PIC_VISIBLE_CONTACT_TYPE));
            } else if (bean.getPhotoGroup().getVisible() == 2) {
                mMenuItems.add(new DialogMenuItem(DCOCTOR_PIC_VISIBLE_ALL, 0, DCOCTOR_PIC_VISIBLE_ALL_TYPE));
                mMenuItems.add(new DialogMenuItem(DCOCTOR_PIC_VISIBLE_CONTACT, 0, DCOCTOR_PIC_VISIBLE_CONTACT_TYPE));
            } else if (bean.getPhotoGroup().getVisible() == 4) {
                mMenuItems.add(new DialogMenuItem(DCOCTOR_PIC_VISIBLE_ALL, 0, DCOCTOR_PIC_VISIBLE_ALL_TYPE));
                mMenuItems.add(new DialogMenuItem(DCOCTOR_PIC_VISIBLE_SELF, 0, DCOCTOR_PIC_VISIBLE_SELF_TYPE));
            }
        }

    }

    /**
     * Index-based menu. The cancel row (index 7) has no case, so tapping it only closes the
     * dialog. An empty visibility row still shows as a row; tapping it calls optionOne with "",
     * which matches no label and does nothing.
     */
    public static void selfPhotoDialog(final Context context, final View mTitle, final ImageTagNew.ResultBean bean) {
        final String[] moreOptionsItem = moreOptionsItem(bean);
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setItems(moreOptionsItem, new DialogInterface.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(DialogInterface dialog, int which) {
                        VdsAgent.onClick(this, dialog, which);
                        switch (which) {
//修改标签
                            case 0:
                                // getLabels() must be non-null here, or the log line throws before
                                // the popup opens.
                                Log.v("TAG----", "getLabels===" + bean.getLabels().size());
                                ModificationImageTagPopupWindows modifyType = new ModificationImageTagPopupWindows((Activity) context, mTitle, BaseConst.photoLabelAll, bean);
                                break;
                            // Department row, with the same prefill and parsing rules as the
                            // type-code path in doctorPicMore.
                            case 1:
                                DepartmentInfo departmentsBean = new DepartmentInfo();
                                departmentsBean.setDeptName(bean.getPhotoGroup().getHlDeptName());
                                if (!TextUtils.isEmpty(bean.getPhotoGroup().getHlDeptId()))
                                    departmentsBean.setId(Integer.parseInt(bean.getPhotoGroup().getHlDeptId()));
                                departmentsBean.setPhotoId(String.valueOf(bean.getPhotoGroup().getId()));
                                ActivityShowManager.startDepartmentsActivity((Activity) context, bean.getStationId(), departmentsBean);

                                break;
//修改可见范围
                            case 2:
                                // The row's own text is passed, so optionOne(String) chooses the
                                // visibility by comparing that text with the label constants.
                                optionOne(context, moreOptionsItem[2], bean);
                                break;
//修改可见范围
                            case 3:
                                optionOne(context, moreOptionsItem[3], bean);
                                break;
//收藏
                            case 4:
                                // Index 4 is either collect or uncollect. collecct makes the same
                                // choice again from selfCollect, so the label and the action
                                // agree.
                                collecct(context, bean);
                                break;
//分享
                            case 5:
                                DoctorPicUtils.shareChannel(context, mTitle, bean.getH5Url(), bean.getPhotoGroup().getShareImgUrl(), String.valueOf(bean.getPhotoGroup().getId()), "11", bean.getPhotoGroup().getCaseTitle());
                                break;
//删除
                            case 6:
                                // Confirmation and the request itself happen inside
                                // deleteDoctorPic. Only the tap event is posted here.
                                DoctorPicUtils.deleteDoctorPic(context, bean);
                                EventBusManager.postEvent(new UmengDoctorImageMoreDeleteClickEvent(context));
                                break;
                        }
                    }

                });
        // The builder and the shown dialog are both handed to VdsAgent after show().
        AlertDialog dialog = builder.show();
        VdsAgent.showAlertDialogBuilder(builder, dialog);
    }

    /**
     * 修改可见范围
     *
     * @param label
     * @param bean
     */
    public static void optionOne(Context context, String label, ImageTagNew.ResultBean bean) {
//设为自己可见
        if (label.equals(DCOCTOR_PIC_VISIBLE_SELF)) {
            if (bean.getType() == 1) {
                open(context, "1", bean.getPhoto().getId(), 2, "" + bean.getType());
            } else if (bean.getType() == 4) {
                open(context, "2", bean.getPhotoGroup().getId(), 2, "" + bean.getType());
            }
        }
//设为公开可见
        else if (label.equals(DCOCTOR_PIC_VISIBLE_ALL)) {
            // The public and contacts branches show a toast before the request starts. The
            // self-only branch shows none.
            Toast ttoast = Toast.makeText(context, "设为公开可见", Toast.LENGTH_SHORT);
            ttoast.show();
            VdsAgent.showToast(ttoast);
            if (bean.getType() == 1) {
                open(context, "1", bean.getPhoto().getId(), 1, "" + bean.getType());
            } else if (bean.getType() == 4) {
                open(context, "2", bean.getPhotoGroup().getId(), 1, "" + bean.getType());
            }
        }
//设为通讯录可见
        else if (label.equals(DCOCTOR_PIC_VISIBLE_CONTACT)) {
            Toast ttoast = Toast.makeText(context, "设为通讯录可见", Toast.LENGTH_SHORT);
            ttoast.show();
            VdsAgent.showToast(ttoast);
            if (bean.getType() == 1) {
                open(context, "1", bean.getPhoto().getId(), 4, "" + bean.getType());
            } else if (bean.getType() == 4) {
                open(context, "2", bean.getPhotoGroup().getId(), 4, "" + bean.getType());
            }
        }
    }

    /**
     * 修改可见范围--按菜单类型
     *
     * @param type
     * @param bean
     */
    public static void optionOne(Context context, int type, ImageTagNew.ResultBean bean) {
//设为自己可见
        if (type == DCOCTOR_PIC_VISIBLE_SELF_TYPE) {
            if (bean.getType() == 1) {
                open(context, "1", bean.getPhoto().getId(), 2, "" + bean.getType());
            } else if (bean.getType() == 4) {
                open(context, "2", bean.getPhotoGroup().getId(), 2, "" + bean.getType());
            }
        }
//设为公开可见
        else if (type == DCOCTOR_PIC_VISIBLE_ALL_TYPE) {
            Toast ttoast = Toast.makeText(context, "设为公开可见", Toast.LENGTH_SHORT);
            ttoast.show();
            VdsAgent.showToast(ttoast);
            if (bean.getType() == 1) {
                open(context, "1", bean.getPhoto().getId(), 1, "" + bean.getType());
            } else if (bean.getType() == 4) {
                open(context, "2", bean.getPhotoGroup().getId(), 1, "" + bean.getType());
            }
        }
//设为通讯录可见
        else if (type == DCOCTOR_PIC_VISIBLE_CONTACT_TYPE) {
            Toast ttoast = Toast.makeText(context, "设为通讯录可见", Toast.LENGTH_SHORT);
            ttoast.show();
            VdsAgent.showToast(ttoast);
            if (bean.getType() == 1) {
                open(context, "1", bean.getPhoto().getId(), 4, "" + bean.getType());
            } else if (bean.getType() == 4) {
                open(context, "2", bean.getPhotoGroup().getId(), 4, "" + bean.getType());
            }
        }
    }

    /**
     * The type argument is the request kind ("1" photo, "2" group), while imageTagType is the item
     * type as text ("1" or "4"). A group item therefore sends "2" but posts "4" in its event.
     */
    private static void open(final Context context, String type, final long photoId, final long isopen, final String imageTagType) {
        ApiManager.getInitialize(ImageTagLibaryService.class).open(type, photoId, isopen).enqueue(new CustomCallback<BaseDTO<Integer>>(context) {

            // Failures get no handling here beyond what CustomCallback itself does.
            @Override
            public void onFail(String message) {

            }

            @Override
            public void onSuccess(Response<BaseDTO<Integer>> response) {
                // A missing body or a non-zero code ends silently: no toast and no event, so
                // listeners keep the old visibility.
                if (response.body() == null || response.body().getCode() != 0) {
                    return;
                }
                ToastUtil.shortToast("修改成功");
                // Listeners receive the item type, id and new visibility code so they can update
                // their own copies.
                EventBusManager.postEvent(new ImageTagOpenEvent(imageTagType, photoId, isopen));
            }
        });
    }

    /**
     * 收藏
     */
    public static void collecct(Context context, ImageTagNew.ResultBean bean) {
        // Only selfCollect 0 counts as not collected. Any other value sends an uncollect. Item
        // types other than 1 or 4 send nothing.
        if (bean.getSelfCollect() == 0) {
            if (bean.getType() == 1) {
                collectPhoto(context, "1", bean.getPhoto().getId(), bean.getType());
            } else if (bean.getType() == 4) {
                collectPhoto(context, "2", bean.getPhotoGroup().getId(), bean.getType());
            }
        } else {
            if (bean.getType() == 1) {
                uncollectPhoto(context, "1", bean.getPhoto().getId(), bean.getType());
            } else if (bean.getType() == 4) {
                uncollectPhoto(context, "2", bean.getPhotoGroup().getId(), bean.getType());
            }
        }

    }

    /**
     * 收藏
     */
    private static void collectPhoto(final Context context, String type, final int id, final int imageTagType) {
        // On failure only a log line is written. On success a code-0 body shows a toast and posts
        // ImageTagCollectEvent with the id and the item type as text, for example (id, "4") for a
        // group.
        ApiManager.getInitialize(ImageTagLibaryService.class).collect(type, id).enqueue(new CustomCallback<BaseDTO<Integer>>(context) {
            @Override
            public void onFail(String message) {
                Log.v("TAG", "message-----" + message);
            }

            @Override
            public void onSuccess(Response<BaseDTO<Integer>> response) {
                Log.v("TAG", "response-----" + response);
                if (response.body() != null && response.body().getCode() == 0) {
                    Toast ttoast = Toast.makeText(context, "收藏成功", Toast.LENGTH_SHORT);
                    ttoast.show();
                    VdsAgent.showToast(ttoast);
                    EventBusManager.postEvent(new ImageTagCollectEvent(id, imageTagType + ""));
                }
            }
        });
    }

    /**
     * 取消收藏
     **/
    private static void uncollectPhoto(final Context context, String type, final int id, final int imageTagType) {
        // Unlike collectPhoto, a failure also shows the failure message as a toast. A success
        // posts ImageTagUnCollectEvent with false as its third argument.
        ApiManager.getInitialize(ImageTagLibaryService.class).uncollect(type, id).enqueue(new CustomCallback<BaseDTO<Integer>>(context) {
            @Override
            public void onFail(String message) {
                Log.v("TAG", "message-----" + message);
                Toast ttoast = Toast.makeText(context, message, Toast.LENGTH_SHORT);
                ttoast.show();
                VdsAgent.showToast(ttoast);
            }

            @Override
            public void onSuccess(Response<BaseDTO<Integer>> response) {
                Log.v("TAG", "response-----" + response);
                if (response.body() != null && response.body().getCode() == 0) {
                    Toast ttoast = Toast.makeText(context, "取消收藏成功", Toast.LENGTH_SHORT);
                    ttoast.show();
                    VdsAgent.showToast(ttoast);
                    EventBusManager.postEvent(new ImageTagUnCollectEvent(id, imageTagType + "",false));
                }
            }
        });
    }

    /**
     * 分享
     */
    public static void shareChannel(final Context context, View mTitle, final String h5Url, final String shareImgUrl, final String photoId, final String type, final String caseTitle) {
        // The sharer's display name stays "" when no user is logged in. Otherwise it is the user
        // name, or, when that is empty, the phone number masked after its first three characters.
        String name = "";
        if (UtilImplSet.getUserUtils().hasUserID()) {
            if (!TextUtils.isEmpty(UtilImplSet.getUserUtils().getUser().getName())) {
                name = UtilImplSet.getUserUtils().getUser().getName();
            } else if (!TextUtils.isEmpty(UtilImplSet.getUserUtils().getUser().cellnumber)) {
                StringBuilder builder = new StringBuilder();
                // Keeps characters 0 to 2 and from index 7 on, so "12345678901" becomes
                // "123****8901". A number shorter than 7 characters makes substring throw
                // StringIndexOutOfBoundsException.
                name = builder.append(UtilImplSet.getUserUtils().getUser().cellnumber.substring(0, 3))
                        .append("****").append(UtilImplSet.getUserUtils().getUser().cellnumber.substring(7,
                                UtilImplSet.getUserUtils().getUser().cellnumber.length())).toString();
            }
        }
        DoctorPicUtils.shareChannel(context, mTitle, name, h5Url, shareImgUrl, photoId, type, caseTitle);
    }

    /**
     * Builds the share text from the name and string resources. The caseTitle suffix, with a
     * full-width colon, is added only when caseTitle is non-empty, so an empty name gives a title
     * that starts directly with the resource text.
     */
    public static void shareChannel(final Context context, View mTitle, final String name, final String h5Url, final String shareImgUrl, final String photoId, final String type, final String caseTitle) {
        String title = name + context.getString(R.string.doctor_image_share_title) + (TextUtils.isEmpty(caseTitle) ? "" : "：" + caseTitle);
        String desc = name + context.getString(R.string.doctor_image_share_desc);
        // The context must be an Activity for the share popup. isShowGroupChat(true) is set before
        // show().
        SharePopupwindowActivity share = new SharePopupwindowActivity((Activity) context, mTitle, title, desc, shareImgUrl, h5Url, photoId, type, true);
        share.isShowGroupChat(true).show();
    }

    /**
     * 删除医图
     *
     * @param bean
     */
    public static void deleteDoctorPic(final Context context, final ImageTagNew.ResultBean bean) {
        // Nothing is removed until the user confirms. Cancel does nothing, and a null bean is
        // ignored on confirm.
        BaseDialogUtils.showCommentDialog(context, "确定删除此病例？",
                "删除", "", new BaseDialogUtils.DialogCallBack() {
                    @Override
                    public void clickSure() {
                        if (bean == null) {
                            return;
                        }
                        // The confirmation event is posted before the request is enqueued.
                        EventBusManager.postEvent(new UmengDoctorImageMoreDeleteClickAffirmEvent(context));
                        removePhotoInfo(context, bean);
                    }

                    @Override
                    public void clickCancel() {
                    }
                });
    }

    private static void removePhotoInfo(final Context context, final ImageTagNew.ResultBean bean) {
        // The loading dialog opens before the request and is closed only in onComplete.
        DialogManager.getInitialize().showLoadingDialog(context, "正在删除");
        final Call call;
        // Groups (type 4) are removed by kind 2 and group id. Every other type goes through
        // removePhoto with the bean's own id as a string, not the photo id.
        if (bean.getType() == 4) {
            call = ApiManager.getInitialize(BaseAPIService.class).remove(2, bean.getPhotoGroup().getId());
        } else {
            call = ApiManager.getInitialize(BaseAPIService.class).removePhoto(bean.getId() + "");
        }
        if (call != null) {
            call.enqueue(new CustomCallback<BaseDTO<Integer>>(context) {
                @Override
                public void onFail(String message) {

                }

                @Override
                public void onSuccess(Response<BaseDTO<Integer>> response) {
                    // Only code 0 counts as deleted. Any other code leaves the lists unchanged and
                    // shows nothing beyond the callback's own handling.
                    if (response.body().getCode() == 0) {
                        // The id for DoctorImageDeleteEvent depends on the type: the group id for
                        // 4, otherwise the photo id. The library event instead carries the bean's
                        // own id as text.
                        int id = bean.getType() == 4 ? bean.getPhotoGroup().getId() : bean.getPhoto().getId();
                        //删除病例成功，刷新病例列表
                        EventBusManager.postEvent(new ImageTagLibaryDeleEvent(bean.getId() + ""));
                        EventBusManager.postEvent(new DoctorImageDeleteEvent(id, false));
                        Toast ttoast = Toast.makeText(context, "删除成功！", Toast.LENGTH_SHORT);
                        ttoast.show();
                        VdsAgent.showToast(ttoast);
                    }
                }

                @Override
                public void onComplete() {
                    DialogManager.getInitialize().dismissLoadingDialog(context);
                }
            });
        }
    }

    /**
     * 显示参赛信息
     *
     * @param bean
     */
    public static void showRatingView(Context context, ImageTagNew.ResultBean.PhotoGroupBean bean, ImageView imageView) {
        // Both branches set visibility explicitly, so an ImageView reused for a different bean
        // never keeps a stale rating badge. A rating of 0 hides the view, and any other value
        // loads ratingImg into it.
        if (bean.getRating() != 0) {
            imageView.setVisibility(View.VISIBLE);
            ImageLoader.load(context, bean.getRatingImg(), imageView);
        } else {
            imageView.setVisibility(View.GONE);
        }
    }
}
