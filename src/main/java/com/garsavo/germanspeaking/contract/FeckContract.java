/*
 * Declares the view callbacks for delivering a BaseBean result and a FacktypeBean; Presenter is
 * empty.
 */
package com.garsavo.germanspeaking.contract;

import com.garsavo.germanspeaking.bean.BaseBean;
import com.garsavo.germanspeaking.bean.FacktypeBean;

public interface FeckContract {
    //view

    interface View {
        void setdata(BaseBean bean);
        void settype(FacktypeBean facktypeBean);
    }


    interface Presenter { }
}
