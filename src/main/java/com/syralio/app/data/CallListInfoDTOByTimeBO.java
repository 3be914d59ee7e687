/*
 * Serializable group of call records sharing one call_date string; it is the element type of
 * CallDetailInfoBO.callList.
 */
package com.syralio.app.data;

import java.io.Serializable;
import java.util.List;

public class CallListInfoDTOByTimeBO implements Serializable{
	private static final long serialVersionUID = 1L;
	public String call_date;
	public List<CallListInfoDTO> callList;
}
