/*
 * Declares the view callbacks MainFragment implements to receive head-article data and
 * article-list pages.
 */
package com.garsavo.germanspeaking.contract;

import com.garsavo.germanspeaking.bean.ArticleListBean;
import com.garsavo.germanspeaking.bean.HeadArticleBean;

public interface MainContract {


    interface View {
        void setHead(HeadArticleBean bean);
        void setList(ArticleListBean bean);
    }


    interface Presenter { }
}
