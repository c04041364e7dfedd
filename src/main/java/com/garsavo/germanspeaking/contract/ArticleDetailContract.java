/*
 * Declares the view callbacks for delivering an ArticleBean and a FacktypeBean; Presenter declares
 * no methods.
 */
package com.garsavo.germanspeaking.contract;

import com.garsavo.germanspeaking.bean.ArticleBean;
import com.garsavo.germanspeaking.bean.FacktypeBean;

public interface ArticleDetailContract {
    //view

    interface View {
        void setdata(ArticleBean bean);

        void settype(FacktypeBean bean);
    }


    interface Presenter { }
}
