/*
 * Orders MyFriendBean items by the natural ordering of their getSortLetters() values.
 */
package com.common.util;

import com.renvitor.base.api.bean.MyFriendBean;

import java.util.Comparator;

public class PinyinComparatorFriendUtils implements Comparator<MyFriendBean> {

	@Override
	public int compare(MyFriendBean o1, MyFriendBean o2) {
		return o1.getSortLetters().compareTo(o2.getSortLetters());
	}

}
