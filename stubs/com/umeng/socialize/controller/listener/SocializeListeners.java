// Stand-in for the Umeng share SDK: the listeners of a share and of a sign-in.
package com.umeng.socialize.controller.listener;

import android.os.Bundle;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.exception.SocializeException;

import java.util.Map;

/** Stands in for the Umeng social share SDK, which is not to be had here: the listeners of a share and of a sign-in. */
public class SocializeListeners {

    public interface SnsPostListener {
        void onStart();

        /** eCode 200 means shared. */
        void onComplete(SHARE_MEDIA platform, int eCode, SocializeEntity entity);
    }

    /** Hears how a platform's authorization (sign-in) ends. */
    public interface UMAuthListener {
        void onStart(SHARE_MEDIA platform);

        void onError(SocializeException e, SHARE_MEDIA platform);

        void onComplete(Bundle value, SHARE_MEDIA platform);

        void onCancel(SHARE_MEDIA platform);
    }

    /** Hears the user's data on a platform; status 200 means the data came. */
    public interface UMDataListener {
        void onStart();

        void onComplete(int status, Map<String, Object> info);
    }

    /** Hears how a call to the SDK ends; status 200 means done. */
    public interface SocializeClientListener {
        void onStart();

        void onComplete(int status, SocializeEntity entity);
    }
}
