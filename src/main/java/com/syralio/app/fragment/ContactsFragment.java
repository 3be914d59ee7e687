/*
 * Contacts screen fragment whose layout id is 0 and whose setup hooks are all empty.
 */
package com.syralio.app.fragment;

/**
 * 说明：通讯录fragment
 * 
 */
public class ContactsFragment extends BaseFragment {

	@Override
	public int onCreateView() {
		return 0;
	}

	@Override
	public void initView() {
	}

	@Override
	public void initData() {
	}

	@Override
	public void initViewClickListener() {
	}

}
