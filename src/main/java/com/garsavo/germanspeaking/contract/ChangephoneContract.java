/*
 * Declares a single view callback that receives an int code; Presenter declares no methods.
 */
package com.garsavo.germanspeaking.contract;

public interface ChangephoneContract {
    //view

    interface View {
        void setCode(int code);
    }


    interface Presenter { }
}
