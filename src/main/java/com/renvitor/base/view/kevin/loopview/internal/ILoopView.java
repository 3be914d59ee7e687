/*
 * Declares a looping banner view: its data can be set or refreshed from a LoopData object, a list
 * of string maps or a JSON string, with auto-loop start, stop, timing and resource release.
 */
package com.renvitor.base.view.kevin.loopview.internal;

import java.util.List;
import java.util.Map;

public interface ILoopView {
  void setLoopViewPager(LoopData data);
  void setLoopViewPager(List<Map<String,String>> lists);
  void setLoopViewPager(String jsonData);
  void refreshData(LoopData data);
  void refreshData(List<Map<String,String>> lists);
  void refreshData(String jsonData);
  LoopData getLoopData();
  void setLoopLayout(int layout);
  void releaseResources();
  void startAutoLoop(long interval);
  void startAutoLoop();
  void stopAutoLoop();
  void setInterval(long interval);
  void setScrollDuration(long duration);
}
