// Stand-in for AllAngleExpandableButton (com.fangxu.allangleexpandablebutton), which no registry
// here serves: told which button was tapped (0 is the main button) and when the menu opens or
// closes.
package com.fangxu.allangleexpandablebutton;

public interface ButtonEventListener {

    void onButtonClicked(int index);

    void onExpand();

    void onCollapse();
}
