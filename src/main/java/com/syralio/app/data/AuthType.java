/*
 * Serializable auth option whose three Long time counters start at 0L rather than null.
 */
package com.syralio.app.data;

import java.io.Serializable;

public class AuthType implements Serializable{
	public boolean is_open;
	public String type;
	public Long open_time = 0L;
	public Long free_time = 0L;
	public Long remain_free_time = 0L;
	public String ext;
}
