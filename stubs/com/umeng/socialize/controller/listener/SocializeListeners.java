package com.umeng.socialize.controller.listener;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;

/** Stands in for the Umeng social share SDK, which is not to be had here: the listeners of a share. */
public class SocializeListeners {

    public interface SnsPostListener {
        void onStart();

        /** eCode 200 means shared. */
        void onComplete(SHARE_MEDIA platform, int eCode, SocializeEntity entity);
    }
}
