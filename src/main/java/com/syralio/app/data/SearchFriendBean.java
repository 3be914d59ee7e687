/*
 * Holds one person record from a contact search and moves it two ways: xUtils maps the public
 * fields to columns of the SearchFriendBean table, and the Parcelable methods flatten it into a
 * Parcel so it can be passed between Android components. writeToParcel and the Parcel constructor
 * must keep the same field order, because a Parcel is read back strictly by position. The getters
 * and setters only read and write the public fields.
 */
package com.syralio.app.data;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

/**
 * The Table and Column names are what xUtils uses in SQL, so a Java field can be renamed without
 * moving its data as long as its Column name stays.
 */
@Table(name="SearchFriendBean")
public class SearchFriendBean implements Parcelable{
	/**
	 * name : 姓名
	 * userid : 用户ID
	 * cellnumber : 手机
	 * img_url : 头像
	 * tel : 电话
	 * dept_name : 科室名称
	 * department : 科室
	 * dingding_user_id : 钉钉ID
	 * position : 职责
	 * station_name : 职称等级
	 * stationId : 职称科室的ID
	 * departId : 科室ID
	 * role : 角色，默认 default
	 * auth_states : 是否有权限，默认 unauth
	 * firstLetter : 汉字首字母
	 * isLoginIm : 是否登录过IM
	 */
	@Column(name="name")
	public String name;
	@Column(name="userid")
	public String userid;
	@Column(name="cellnumber")
	public String cellnumber;
	/**
	 * These empty-string defaults, like the fixed words for role and auth_states, hold only after
	 * the no-argument constructor; the other two constructors overwrite them, possibly with null.
	 */
	@Column(name="img_url")
	public String img_url = "";
	@Column(name="tel")
	public String tel;
	@Column(name="dept_name")
	public String dept_name = "";
	@Column(name="department")
	public List<Long> department;
	@Column(name="dingding_user_id")
	public String dingding_user_id;
	@Column(name="position")
	public String position = "";
	@Column(name="station_name")
	public String station_name = "";
	@Column(name="stationId")
	public String stationId = "";
	@Column(name="departId")
	public String departId = "";
	@Column(name="role")
	public String role = "default";
	@Column(name="auth_states")
	public String auth_states = "unauth";
	@Column(name="firstLetter")
	public String firstLetter;
	@Column(name="isLoginIm")
	public boolean isLoginIm = false;
	/**
	 * The id primary-key column is not written to the Parcel, so an instance rebuilt from a Parcel
	 * has id 0.
	 */
	@Column(name="id",isId=true)
	public long id;

	public SearchFriendBean(){

	}
	protected SearchFriendBean(Parcel source) {
		// This assignment is overwritten by the byte read at the end, so the flag always comes
		// from the Parcel.
		isLoginIm = false;
		name = source.readString();
		userid = source.readString();
		cellnumber = source.readString();
		img_url = source.readString();
		tel = source.readString();
		dept_name = source.readString();
		// readList appends into an existing list, so a fresh ArrayList is created first, and the
		// Long class loader lets it unmarshal the boxed ids; a null list written by writeList
		// comes back as an empty list.
		department = new ArrayList<>();
		source.readList(department, Long.class.getClassLoader());
		dingding_user_id = source.readString();
		position = source.readString();
		station_name = source.readString();
		stationId = source.readString();
		departId = source.readString();
		role = source.readString();
		auth_states = source.readString();
		firstLetter = source.readString();
		// One byte carries the boolean, 1 or 0 as written by writeToParcel; any nonzero byte reads
		// as true.
		isLoginIm = source.readByte() != 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(name);
		dest.writeString(userid);
		dest.writeString(cellnumber);
		dest.writeString(img_url);
		dest.writeString(tel);
		dest.writeString(dept_name);
		// writeList tags each element with its type, which is what readList expects at this same
		// position.
		dest.writeList(department);
		dest.writeString(dingding_user_id);
		dest.writeString(position);
		dest.writeString(station_name);
		dest.writeString(stationId);
		dest.writeString(departId);
		dest.writeString(role);
		dest.writeString(auth_states);
		dest.writeString(firstLetter);
		dest.writeByte((byte) (isLoginIm ? 1 : 0));
	}

	/**
	 * Android looks up this static CREATOR field by name to rebuild instances; createFromParcel
	 * delegates to the protected constructor.
	 */
	public static final Creator<SearchFriendBean> CREATOR = new Creator<SearchFriendBean>() {
		
		@Override
		public SearchFriendBean[] newArray(int size) {
			return new SearchFriendBean[size];
		}
		
		@Override
		public SearchFriendBean createFromParcel(Parcel source) {
			return new SearchFriendBean(source);
		}
	};

	/**
	 * Returns 0 because no field is a file descriptor needing special Parcel handling.
	 */
	@Override
	public int describeContents() {
		return 0;
	}

	public SearchFriendBean(String name, String userid, String cellnumber,
							String img_url, String tel, String dept_name,
							List<Long> department, String dingding_user_id,
							String position, String station_name, String stationId,
							String departId, String role, String auth_states,
							String firstLetter, boolean isLoginIm) {
		// The parameter below overwrites this, so the caller's isLoginIm wins; the department list
		// is stored as given, not copied.
		this.isLoginIm = false;
		this.name = name;
		this.userid = userid;
		this.cellnumber = cellnumber;
		this.img_url = img_url;
		this.tel = tel;
		this.dept_name = dept_name;
		this.department = department;
		this.dingding_user_id = dingding_user_id;
		this.position = position;
		this.station_name = station_name;
		this.stationId = stationId;
		this.departId = departId;
		this.role = role;
		this.auth_states = auth_states;
		this.firstLetter = firstLetter;
		this.isLoginIm = isLoginIm;
	}

	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getUserid() {
		return userid;
	}
	public void setUserid(String userid) {
		this.userid = userid;
	}
	public String getCellnumber() {
		return cellnumber;
	}
	public void setCellnumber(String cellnumber) {
		this.cellnumber = cellnumber;
	}
	public String getImg_url() {
		return img_url;
	}
	public void setImg_url(String img_url) {
		this.img_url = img_url;
	}
	public String getTel() {
		return tel;
	}
	public void setTel(String tel) {
		this.tel = tel;
	}
	public String getDept_name() {
		return dept_name;
	}
	public void setDept_name(String dept_name) {
		this.dept_name = dept_name;
	}
	public List<Long> getDepartment() {
		return department;
	}

	public void setDepartment(List<Long> department) {
		this.department = department;
	}

	public String getDingding_user_id() {
		return dingding_user_id;
	}
	
	public void setDingding_user_id(String dingding_user_id) {
		this.dingding_user_id = dingding_user_id;
	}
	public String getPosition() {
		return position;
	}
	public void setPosition(String position) {
		this.position = position;
	}
	public String getStation_name() {
		return station_name;
	}
	public void setStation_name(String station_name) {
		this.station_name = station_name;
	}
	public String getStationId() {
		return stationId;
	}
	public void setStationId(String stationId) {
		this.stationId = stationId;
	}
	public String getDepartId() {
		return departId;
	}
	public void setDepartId(String departId) {
		this.departId = departId;
	}
	public String getRole() {
		return role;
	}
	public void setRole(String role) {
		this.role = role;
	}
	public String getAuth_states() {
		return auth_states;
	}
	public void setAuth_states(String auth_states) {
		this.auth_states = auth_states;
	}

	public String getFirstLetter() {
		return firstLetter;
	}
	public void setFirstLetter(String firstLetter) {
		this.firstLetter = firstLetter;
	}
	public boolean isLoginIm() {
		return isLoginIm;
	}
	public void setLoginIm(boolean isLoginIm) {
		this.isLoginIm = isLoginIm;
	}

	
	
}
