/*
 * Lets the user share an invitation through two share actions and pick phone contacts from the
 * device address book to invite. Once the contacts permission is granted, contacts are read, each
 * is given an uppercase pinyin first letter (or '#'), and they are shown in a list with sticky
 * letter headers and a letter side bar for jumping. Tapping a row toggles its selection. Picks are
 * kept as Received entries in mSelectLocalMember, with selectLocalCount tracking them, and the
 * top-bar right action copies both into ActivityContactList's static fields before finishing. The
 * permission callbacks, header adapter, click handler and side bar all share
 * mBoolContactPermission and mAllPeoples.
 */
package com.common.contact;

import android.app.FragmentTransaction;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.common.R;
import com.common.fragment.AlterDialogFragment;
import com.common.util.LocalContactsUtil;
import com.common.util.PinyinComparatorNew;
import com.renvitor.base.BaseActivity;
import com.renvitor.base.api.bean.LocalContactBean;
import com.renvitor.base.api.bean.Received;
import com.renvitor.base.util.CharacterParser;
import com.renvitor.base.util.ListUtil;
import com.renvitor.base.util.PermissionRequest;
import com.renvitor.base.util.PermissionRequestUtils;
import com.renvitor.base.util.ShareUtils;
import com.renvitor.base.util.StringUtil;
import com.renvitor.base.util.UmengBaseHelpr;
import com.renvitor.base.util.UtilImplSet;
import com.renvitor.base.view.recycler.CustomRecyclerItemView;
import com.renvitor.base.view.recycler.CustomRecyclerView;
import com.renvitor.base.view.recycler.RecyclerInfo;
import com.renvitor.base.view.recycler.adapter.CustomRecyclerAdapter;
import com.renvitor.base.view.recycler.adapter.expandRecyclerviewadapter.StickyRecyclerHeadersAdapter;
import com.renvitor.base.view.recycler.adapter.expandRecyclerviewadapter.StickyRecyclerHeadersDecoration;
import com.renvitor.base.view.recycler.widget.SideBar;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.ArrayList;
import java.util.List;

public class ActivityInviteWXQQLocalContact extends BaseActivity {
    private static final int REQUEST_CODE_SETTING4 = 102;
    CustomRecyclerView mRecyclerView;
    TextView mTVContactDialog;
    SideBar mSideBar;
    TextView mTvTopBarRight;
    ImageView mImageBack;
    /**
     * 汉字转换成拼音的类
     */
    private CharacterParser characterParser;
    /**
     * 根据拼音来排列ListView里面的数据类
     */
    private PinyinComparatorNew pinyinComparator;
    /**
     * Contacts picked so far, one Received per chosen phone number. The top-bar right action hands
     * it to ActivityContactList, and the back button clears it.
     */
    public List<Received> mSelectLocalMember = new ArrayList<>();

    TextView mTextLocalContactHint;
    /**
     * Count of picks. It goes up once per added Received and once per phone match when the list is
     * rebuilt, and down once per removal.
     */
    int selectLocalCount = 0;

    /**
     * Filled from the logged-in user's invite URL in onCreate and passed, with the title and
     * content, to both share actions.
     */
    String mShareUrl = "";
    String mShareTitle = "禾医助";
    String mShareContent = "我最近在使用【禾医助】这个app，它可以进行影像图形标注，一键语音标注，一起来记录我们的行医精彩！";
    /**
     * True once contacts may be shown. While it is false, header ids, header binding and the
     * header count all fall back to no grouping.
     */
    private boolean mBoolContactPermission = false;



    private PermissionRequest permissionRequest;

    /**
     * Starts this screen from any Context and passes no extras.
     */
    public static void show(Context context) {
        context.startActivity(new Intent(context, ActivityInviteWXQQLocalContact.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_invite_wx_qq_local_contact);
        super.onCreate(savedInstanceState);
        mShareUrl = UtilImplSet.getUserUtils().getUser().getShareInviteUrl();
        findView();
        initView();
        initViewClickListener();
        // initPermission only builds the PermissionRequest; requestContactsPermission starts the
        // actual request, and its callbacks fill or replace the list rows.
        initPermission();
        requestContactsPermission();

    }

    private void initPermission() {
        // Both callbacks mirror those in requestContactsPermission. Success reads contacts with an
        // empty second argument and hands them to parseLocalContact; failure hides the hint and
        // shows the refused-permission row.
        permissionRequest = new PermissionRequest(this, new PermissionRequest.PermissionCallback() {
            @Override
            public void onSuccessful(int requestCode) {
                mBoolContactPermission = true;
                List<LocalContactBean> localContact = LocalContactsUtil.getLocalContact(getContext(), "");
                parseLocalContact(localContact);
            }

            @Override
            public void onFailure(List<String> deniedPermissions) {
                mBoolContactPermission = false;
                if (mTextLocalContactHint != null) {
                    mTextLocalContactHint.setVisibility(View.GONE);
                }
                // Adds a single explanatory row in place of contacts. With the flag false, the
                // sticky adapter reports no headers for it.
                mRecyclerView.addItemView(R.layout.item_contact_permissions_refused);
                mRecyclerView.notifyDataSetChanged();
            }
        });
    }

    private void requestContactsPermission() {
        // On grant, loads contacts through LocalContactsUtil rather than this class's
        // getLocalContact and renders them through parseLocalContact.
        PermissionRequestUtils.getPermissionRequestUtils().init(getContext(), new PermissionRequestUtils.PermissionRequestListener() {
            @Override
            public void onPermissionRequestSuccess(int requestCode) {
                mBoolContactPermission = true;
                List<LocalContactBean> localContact = LocalContactsUtil.getLocalContact(getContext(), "");
                parseLocalContact(localContact);
            }

            @Override
            public void onPermissionRequestFailure(List<String> deniedPermissions) {
                mBoolContactPermission = false;
                if (mTextLocalContactHint != null) {
                    mTextLocalContactHint.setVisibility(View.GONE);
                }
                mRecyclerView.addItemView(R.layout.item_contact_permissions_refused);
                mRecyclerView.notifyDataSetChanged();
            }
        }).requestContactsPermission();
    }


    private void findView() {
        mRecyclerView = (CustomRecyclerView) findViewById(R.id.invite_contact_member);
        mTVContactDialog = (TextView) findViewById(R.id.invite_contact_dialog);
        mSideBar = (SideBar) findViewById(R.id.invite_contact_sidebar);
        mTvTopBarRight = (TextView) findViewById(R.id.right_tv);
        mImageBack = (ImageView) findViewById(R.id.title_left_iv);
    }

    /**
     * Wires the pinyin helpers, side bar, sticky headers, header row with share entries and row
     * clicks. It runs before any contacts load, so the list starts without contact rows.
     */
    private void initView() {
        //实例化汉字转拼音类
        characterParser = CharacterParser.getInstance();
        pinyinComparator = new PinyinComparatorNew();

        // The side bar shows the touched letter in the dialog TextView.
        mSideBar.setTextView(mTVContactDialog);

        mRecyclerView.initListLayout(1, false);

        // The decoration is built from the list's current adapter, cast to the sticky interface,
        // while the header callbacks below are registered on the list separately.
        StickyRecyclerHeadersDecoration stickyRecyclerHeadersDecoration = new StickyRecyclerHeadersDecoration((StickyRecyclerHeadersAdapter) mRecyclerView.getAdapter());
        mRecyclerView.setStickyRecyclerHeadersAdapter(new StickyRecyclerHeadersAdapter<RecyclerView.ViewHolder>() {
            @Override
            public long getHeaderId(int position) {
                // Rows that share a first letter return the same id, its code point (e.g. "A"
                // gives 65), so they fall under one header. Without permission or data, each
                // position is its own id.
                if (!ListUtil.isEmpty(mRecyclerView.getAdapterList()) && mBoolContactPermission) {
                    LocalContactBean localContactBean = (LocalContactBean) mRecyclerView.getAdapterList().get(position).getObject();
                    if (localContactBean != null && localContactBean.getFirstLetter() != null) {
                        return localContactBean.getFirstLetter().codePointAt(0); // 返回头部对应的id
                    }
                }
                return position;
            }

            @Override
            public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
                // 创建头部视图
                View view = LayoutInflater.from(mRecyclerView.getContext())
                        .inflate(com.renvitor.base.R.layout.item_group_view, parent, false);
                // Empty anonymous subclass, because RecyclerView.ViewHolder is abstract.
                // onBindHeaderViewHolder casts the inflated view to a TextView.
                return new RecyclerView.ViewHolder(view) {

                };
            }

            @Override
            public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {
                // 在这里进行头部文件  数据绑定
                if (!ListUtil.isEmpty(mRecyclerView.getAdapterList()) && mBoolContactPermission) {
                    // Binding happens only when there is data and permission; otherwise the holder
                    // stays as inflated.
                    holder.itemView.setVisibility(View.VISIBLE);
                    TextView tvGroup = (TextView) holder.itemView;
                    LocalContactBean localContactBean = (LocalContactBean) mRecyclerView.getAdapterList().get(position).getObject();
                    if (localContactBean != null && localContactBean.getFirstLetter() != null) {
                        tvGroup.setText(localContactBean.getFirstLetter());
                    }
                }
            }

            @Override
            public void stickyView(boolean b, View view, int i) {

            }

            @Override
            public int getItemCount() {
                // Headers exist only while contacts are allowed. The count is the number of rows
                // in the list.
                if (mBoolContactPermission) {
                    // Returning 0 without permission keeps the refused-permission row from getting
                    // a header.
                    return ListUtil.isEmpty(mRecyclerView.getAdapterList()) ? 0 : mRecyclerView.getAdapterList().size();
                }
                return 0;
            }
        });

        mRecyclerView.addItemDecoration(stickyRecyclerHeadersDecoration);


        // The header row holds the empty-contacts hint and the two share entries. It is attached
        // to the list as its head view after its listeners are set.
        View headerView = LayoutInflater.from(this).inflate(R.layout.item_invite_wx_qq_contact_head, null);
        mTextLocalContactHint = (TextView) headerView.findViewById(R.id.local_contact_hint);
        RelativeLayout mWechat = (RelativeLayout) headerView.findViewById(R.id.item_head_wx_qq_invite_wx);
        RelativeLayout mQQ = (RelativeLayout) headerView.findViewById(R.id.item_head_wx_qq_invite_qq);

        // 分享工具类
        ShareUtils shareUtils = new ShareUtils(this);
        mWechat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Logs an analytics event before opening the share. Title, content, URL and
                // shareListener are the same for both targets; only the share method differs.
                UmengBaseHelpr.onEvent(ActivityInviteWXQQLocalContact.this, "yaoqingtongshi_weixin");
                shareUtils.shareWX(ActivityInviteWXQQLocalContact.this, mShareTitle, mShareContent, "", mShareUrl, shareListener);
            }
        });
        mQQ.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UmengBaseHelpr.onEvent(ActivityInviteWXQQLocalContact.this, "yaoqingtongshi_QQ");
                shareUtils.shareQQ(ActivityInviteWXQQLocalContact.this, mShareTitle, mShareContent, "", mShareUrl, shareListener);
            }
        });

        mRecyclerView.setHeadView((CustomRecyclerItemView) headerView);


        mRecyclerView.setOnItemClickListener(new CustomRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(CustomRecyclerAdapter object, int position) {
                // The tapped row's object is a LocalContactBean. A contact whose phone list
                // contains the user's own cell number is refused with a toast, and nothing
                // changes.
                LocalContactBean localContactBean = (LocalContactBean) object.getItemObject(position);
                if (localContactBean != null && localContactBean.getContactPhone().contains(UtilImplSet.getUserUtils().getUser().cellnumber)) {
                    Toast.makeText(ActivityInviteWXQQLocalContact.this, "不可选择自己！", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Toggles the bean in mAllPeoples at the same index, so this relies on adapter
                // positions matching that list's order.
                if (!mAllPeoples.get(position).isSelect()) {
                    // The row is marked selected before any dialog, so the check shows at once
                    // even while the user is still choosing a number.
                    mAllPeoples.get(position).setSelect(true);
                    // With more than one number, a non-cancelable dialog lists them and the chosen
                    // index decides which phone is stored. With one number, that number is used.
                    if (localContactBean.getContactPhone() != null && localContactBean.getContactPhone().size() > 1) {
                        final AlterDialogFragment alterDialogFragment = AlterDialogFragment.newInstance((ArrayList<String>) localContactBean.getContactPhone(), localContactBean.getName());
                        FragmentTransaction transaction = getFragmentManager().beginTransaction();
                        alterDialogFragment.show(transaction, "");
                        alterDialogFragment.setCancelable(false);
                        alterDialogFragment.setmOnClickIndex(new AlterDialogFragment.OnClickIndex() {
                            @Override
                            public void clickIndex(int index) {
                                alterDialogFragment.dismiss();
                                selectPosLocContact(localContactBean, localContactBean.getContactPhone().get(index), localContactBean.getName());
                            }
                        });
                    } else {
                        selectPosLocContact(localContactBean, localContactBean.getContactPhone().get(0), localContactBean.getName());
                    }

                } else {
                    // Deselection removes each Received whose phone equals one of this contact's
                    // numbers and lowers the count per removal. A Received with an empty phone
                    // ends the inner check for that entry.
                    mAllPeoples.get(position).setSelect(false);
                    for (int i = 0; i < mSelectLocalMember.size(); i++) {
                        for (int j = 0; j < localContactBean.getContactPhone().size(); j++) {
                            if (TextUtils.isEmpty(mSelectLocalMember.get(i).getPhone())) {
                                break;
                            } else if (mSelectLocalMember.get(i).getPhone().equals(localContactBean.getContactPhone().get(j))) {
                                mSelectLocalMember.remove(i);
                                selectLocalCount--;
                                break;
                            }
                        }
                    }
                }
                // Refreshes after either branch so the check state redraws. A multi-number pick
                // adds its Received later, when the dialog reports an index.
                mRecyclerView.notifyDataSetChanged();

            }
        });


        mSideBar.setOnTouchingLetterChangedListener(new OnTouchLetterChanged());

    }

    /**
     * Maps a side-bar letter to a list position and scrolls there. A letter that no contact starts
     * with does nothing.
     */
    class OnTouchLetterChanged implements SideBar.OnTouchingLetterChangedListener {

        @Override
        public void onTouchingLetterChanged(String s) {
            //该字母首次出现的位置
            int position = getPositionForSection(s.charAt(0), mAllPeoples);
            if (position != -1) {
                mRecyclerView.getLayoutManager().scrollToPosition(position + 2);
            }
        }
    }


    @Override
    protected void initViewClickListener() {
        super.initViewClickListener();

        // Confirms the picks: replaces the shared ActivityContactList selection with this screen's
        // list and count, then finishes.
        mTvTopBarRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (ActivityContactList.mSelectMember != null && ActivityContactList.mSelectMember.size() > 0) {
                    ActivityContactList.mSelectMember.clear();
                }
                ActivityContactList.mSelectMember.addAll(mSelectLocalMember);

                ActivityContactList.selectLocalContactCount = selectLocalCount;
                finish();
            }
        });

        // Back discards the picks: the count and list are reset before finishing, so nothing
        // reaches ActivityContactList.
        mImageBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectLocalCount = 0;
                mSelectLocalMember.clear();
                finish();
            }
        });
    }

    /**
     * Builds one Received for the chosen number. Phone and receivedName both hold contactPhone,
     * userName holds the contact's name, the type is 4, the count is 1, and the id-like fields are
     * empty strings. It then appends the Received and bumps the count. If the bean has no phones,
     * phone and receivedName stay unset.
     */
    private void selectPosLocContact(LocalContactBean localContactBean, String contactPhone, String name) {
        Received received = new Received();

        received.setDeptId("");

        if (localContactBean.getContactPhone() != null && localContactBean.getContactPhone().size() > 0) {
            received.setPhone(contactPhone);
            received.setReceivedName(contactPhone);
        }

        received.setReceivedCount(1);

        received.setReceivedTargetId("");
        received.setReceivedType(4);
        received.setStationId("");
        received.setUserName(name);
        received.setUserPosition("");
        mSelectLocalMember.add(received);
        selectLocalCount++;
    }

    List<LocalContactBean> mAllPeoples = new ArrayList<>();

    /**
     * Reads device contacts directly, sorted by display name, and appends each contact that ends
     * up with at least one kept number to mAllPeoples, which it also returns. Any exception is
     * printed and the contacts gathered so far are returned; both cursors are closed in finally.
     */
    public List<LocalContactBean> getLocalContact() {
        Cursor phoneCursor = null;
        Cursor cursor = null;
        try {
            cursor = getContentResolver().query(ContactsContract.Contacts.CONTENT_URI, null, null, null, "display_name COLLATE LOCALIZED ASC"); //获取通讯录信息
            if (cursor.moveToFirst()) {
                //循环遍历
                int idColumn = cursor.getColumnIndex(ContactsContract.Contacts._ID);
                int displayNameColumn = cursor.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME);
                do {
                    LocalContactBean people = new LocalContactBean();
                    String contactId = cursor.getString(idColumn);
                    String disPlayName = cursor.getString(displayNameColumn);
                    int is_has_phone = cursor.getInt(cursor.getColumnIndex(ContactsContract.Contacts.HAS_PHONE_NUMBER)); //获取是否拥有电话

                    people.setName(disPlayName);
                    if (is_has_phone > 0) {
                        //查询该联系人的电话信息
                        if (phoneCursor != null) {
                            phoneCursor.close();
                        }
                        phoneCursor = getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = " + contactId, null, null);
                        List<String> phones = new ArrayList<>();
                        if (phoneCursor.moveToFirst()) {
                            do {
                                String s = phoneCursor.getString(phoneCursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                                phoneCursor.getString(phoneCursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.TYPE));
                                // Normalizes the number by removing a leading +86, spaces and
                                // hyphens, e.g. "+86 138-0013-8000" becomes "13800138000".
                                if (s.startsWith("+86")) {
                                    s = s.replace("+86", "");
                                }
                                if (s.trim().contains(" ")) {
                                    s = s.replace(" ", "");
                                }
                                if (s.trim().contains("-")) {
                                    s = s.replace("-", "");
                                }

                                // Keeps only numbers of 11 or 13 characters that start with 1.
                                // E.g. "13800138000" passes, while an 8-digit number is dropped.
                                if ((s.length() == 13 || s.length() == 11) && s.startsWith("1")) {
                                    if (s.trim().contains(" ")) {
                                        s = s.replace(" ", "");
                                    }
                                    // Deduplicates across contacts. If an earlier contact already
                                    // has this number, that contact loses it, and an earlier
                                    // contact whose only number it was is removed entirely, so the
                                    // number stays with the later contact.
                                    if (mAllPeoples != null && mAllPeoples.size() > 0) {
                                        for (int i = 0; i < mAllPeoples.size(); i++) {
                                            List<String> contactPhoneList = mAllPeoples.get(i).getContactPhone();
                                            for (int j = 0; j < contactPhoneList.size(); j++) {
                                                String contactPhone = contactPhoneList.get(j);
                                                if (s.equals(contactPhone)) {
                                                    if (contactPhoneList.size() == 1) {
                                                        mAllPeoples.remove(i);
                                                        i--;
                                                        break;
                                                    } else {
                                                        contactPhoneList.remove(j);
                                                    }
                                                }
                                            }
                                        }
                                    }
                                    // phones is the list set on the bean, so each kept number
                                    // lands in that same list; setContactPhone just sets it again.
                                    phones.add(s);
                                    people.setContactPhone(phones);
                                }
                            } while (phoneCursor.moveToNext());
                        }
                    }
                    // Contacts with no kept number, including those without any phone, are not
                    // listed.
                    if (people.getContactPhone() != null && people.getContactPhone().size() > 0) {
                        mAllPeoples.add(people);
                    }

                } while (cursor.moveToNext());

            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            if (phoneCursor != null) {
                phoneCursor.close();
            }
        }
        return mAllPeoples;
    }

    /**
     * 为RecyclerView赋值
     */
    private void parseLocalContact(List<LocalContactBean> localContactBeans) {
        // Starts a fresh mAllPeoples on every call, so earlier rows and their selection flags are
        // replaced by ones built from the input.
        mAllPeoples = new ArrayList<>();
        if (localContactBeans != null && localContactBeans.size() > 0) {
            if (mTextLocalContactHint != null) {
                mTextLocalContactHint.setVisibility(View.GONE);
            }

            for (int i = 0; i < localContactBeans.size(); i++) {
                LocalContactBean localContactBean = localContactBeans.get(i);
                // Skips the user's own entry, found by their cell number appearing in the
                // contact's phone list, and copies name, phones and select flag into a new bean.
                if (!localContactBean.getContactPhone().contains(UtilImplSet.getUserUtils().getUser().cellnumber)) {
                    LocalContactBean mContactBean = new LocalContactBean();
                    mContactBean.setName(localContactBean.getName());
                    mContactBean.setContactPhone(localContactBean.getContactPhone());
                    mContactBean.setSelect(localContactBean.isSelect());
                    String pinyin = "";
                    if (!StringUtil.isEmpty(mContactBean.getName())) {
                        pinyin = characterParser.getSelling(mContactBean.getName());
                    }
                    // The first letter is the uppercased first pinyin character, e.g. pinyin
                    // "zhangsan" gives "Z". An empty name gives an empty string and so '#', as
                    // does any character outside A–Z.
                    String sortString = pinyin.isEmpty() ? "" : pinyin.substring(0, 1).toUpperCase();

                    // 正则表达式，判断首字母是否是英文字母
                    if (sortString.matches("[A-Z]")) {
                        mContactBean.setFirstLetter(sortString.toUpperCase());
                    } else {
                        mContactBean.setFirstLetter("#");
                    }
                    mAllPeoples.add(mContactBean);
                }
            }

            // Restores earlier picks: any contact with a number equal to a picked Received's phone
            // is marked selected, and selectLocalCount grows once per match.
            if (mSelectLocalMember != null && mSelectLocalMember.size() > 0 && mAllPeoples != null && mAllPeoples.size() > 0) {
                for (int i = 0; i < mAllPeoples.size(); i++) {
                    for (int j = 0; j < mSelectLocalMember.size(); j++) {
                        List<String> contactPhoneList = mAllPeoples.get(i).getContactPhone();
                        for (int k = 0; k < contactPhoneList.size(); k++) {
                            String contactPhone = contactPhoneList.get(k);
                            if (!TextUtils.isEmpty(mSelectLocalMember.get(j).getPhone()) && contactPhone.equals(mSelectLocalMember.get(j).getPhone())) {
                                mAllPeoples.get(i).setSelect(true);
                                selectLocalCount++;
                            }
                        }
                    }
                }
            }

            // Clears old rows, including any placeholder, before adding one row per contact in
            // mAllPeoples order.
            mRecyclerView.clearItemViews();
            mRecyclerView.addItemViews(R.layout.item_local_contact, mAllPeoples);
            mRecyclerView.notifyDataSetChanged();
        } else {
            if (mTextLocalContactHint != null) {
                mTextLocalContactHint.setVisibility(View.VISIBLE);
            }
            // An empty result still sets the permission flag and hides the hint; the single
            // empty-state row then shows in place of contacts.
            mBoolContactPermission = true;
            if (mTextLocalContactHint != null) {
                mTextLocalContactHint.setVisibility(View.GONE);
            }
            mRecyclerView.addItemView(R.layout.item_local_contact_empty);
            mRecyclerView.notifyDataSetChanged();
        }

    }


    /**
     * 根据首字母获取其在列表中第一次出现的位置
     */
    public int getPositionForSection(char firstLetter, List<LocalContactBean> mAllPeoples) {
        // Linear scan that returns the first index whose first letter, uppercased, equals
        // firstLetter, or -1 when none does. E.g. with letters [A, A, B], 'B' gives 2.
        for (int i = 0; i < mAllPeoples.size(); i++) {
            char sortStr = mAllPeoples.get(i).getFirstLetter().toUpperCase().charAt(0);
            if (sortStr == firstLetter) {
                return i;
            }
        }

        return -1;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Requests a garbage collection after the base teardown.
        System.gc();
    }

    /**
     * All three callbacks are empty, so a share's success, error or cancel causes no change on
     * this screen.
     */
    public UMShareListener shareListener = new UMShareListener() {
        @Override
        public void onResult(SHARE_MEDIA platform) {

        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {

        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {

        }
    };
}
