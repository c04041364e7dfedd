package com.garsavo.germanspeaking.contract;

public interface DataInfo {
    void setinfo(String s);
}
