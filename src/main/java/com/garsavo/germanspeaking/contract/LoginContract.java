/*
 * Declares the view callbacks for login data, a button action and an int code; Presenter is empty.
 */
package com.garsavo.germanspeaking.contract;

import com.garsavo.germanspeaking.bean.LoginBean;

public interface LoginContract {

    interface View {
        void setListData(LoginBean bean);
        void setBtnClick();
        void setCode(int code);
    }
    interface Presenter {
    }
}
