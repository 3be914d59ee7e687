/*
 * Serializable pair of lists: users, and call records grouped by date through
 * CallListInfoDTOByTimeBO.
 */
package com.syralio.app.data;

import java.io.Serializable;
import java.util.List;

public class CallDetailInfoBO implements Serializable{

	private static final long serialVersionUID = 1L;
	public List<UserDTO> userList;

	public List<CallListInfoDTOByTimeBO> callList;
}
