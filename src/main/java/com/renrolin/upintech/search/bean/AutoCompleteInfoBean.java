/*
 * Pairs an int type code with an untyped payload, so readers must cast obj according to type.
 */
package com.renrolin.upintech.search.bean;

/**
 * 根据AutoCompleteBean中的type，定义一个含int type 和 object两个属性的实例，其Object属性的
 * 类型不同，而ArrayList<AutoCompleteInfoBean> 是AutoComplete的展示源数据
 */
public class AutoCompleteInfoBean {

    public int type;
    public Object obj;

    public AutoCompleteInfoBean(int type, Object obj) {
        this.type = type;
        this.obj = obj;
    }
}
