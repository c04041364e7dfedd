/*
 * Declares the view callbacks for delivering user info and version info; Presenter declares no
 * methods.
 */
package com.garsavo.germanspeaking.contract;

import com.garsavo.germanspeaking.bean.UserInfoBean;
import com.garsavo.germanspeaking.bean.VersionBean;

public interface SetContract {
    //view

    interface View {
       void setinfo(UserInfoBean userInfoBean);
       void setversion(VersionBean bean);
    }
    
    
    interface Presenter { }
}
