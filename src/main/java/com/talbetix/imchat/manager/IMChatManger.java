/*
 * Holds one lazily created shared instance that keeps the default resource set given by
 * initDefaultResId, and falls back to a fresh ImDefaultRes when none was set.
 */
package com.talbetix.imchat.manager;

import com.talbetix.imchat.bean.ImDefaultRes;

public class IMChatManger {
    private static IMChatManger mInstance;

    public static IMChatManger getInstance(){
        if(mInstance == null){
            mInstance = new IMChatManger();
        }
        return mInstance;
    }

    private ImDefaultRes mImDefaultRes;
    private IMChatManger(){

    }

    public void initDefaultResId(ImDefaultRes mImDefaultRes){
        this.mImDefaultRes = mImDefaultRes;
    }

    public ImDefaultRes getImDefaultRes(){
        // Also covers initDefaultResId having been passed null; the created default is kept for
        // later calls.
        if(mImDefaultRes == null){
            mImDefaultRes = new ImDefaultRes();
        }

        return mImDefaultRes;
    }


}
