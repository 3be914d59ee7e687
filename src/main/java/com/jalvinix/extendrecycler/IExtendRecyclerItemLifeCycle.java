package com.jalvinix.extendrecycler;

import com.tmall.wireless.tangram.structure.view.ITangramViewLifeCycle;

/**
 * 复杂 item 的生命周期
 */
public interface IExtendRecyclerItemLifeCycle extends ITangramViewLifeCycle {
}
