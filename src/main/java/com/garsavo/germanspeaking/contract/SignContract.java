/*
 * Declares one view callback that receives a SignInBean; Presenter is empty.
 */
package com.garsavo.germanspeaking.contract;

import com.garsavo.germanspeaking.bean.SignInBean;

public interface SignContract {
    //view

    interface View {
        void setSign(SignInBean bean);
    }


    interface Presenter { }
}
