/*
 * Declares the view callbacks for user info, a notice, a list of strings passed to aim, and a
 * success signal; Presenter is empty.
 */
package com.garsavo.germanspeaking.contract;

import com.garsavo.germanspeaking.bean.NoticeBean;
import com.garsavo.germanspeaking.bean.UserInfoBean;

import java.util.List;

public interface UserInfoContract {
    //view

    interface View {
        void setinfo(UserInfoBean bean);
        void setNotice(NoticeBean bean);
        void aim(List<String> list);
        void success();
    }


    interface Presenter { }
}
