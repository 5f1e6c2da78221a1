/*
 * Wraps an integer type and an untyped payload, with isDeleted and days flags. It is Serializable,
 * so lists of it can pass through Java serialization, as TripCopier does. Equality is defined only
 * for payloads that are DayInTrip.
 */
package com.renrolin.upintech.common.bean;

import com.renrolin.upintech.travel.bean.CityInfo;
import com.renrolin.upintech.travel.bean.DayInTrip;

import java.io.Serializable;

/**
 * 重写equals方法，按每天的城市名称逐一比较；字段：类型，对象，是否需要删除
 */
public class ElementObj implements Serializable {

    public ElementObj() {
    }

    public ElementObj(int type, Object obj) {
        this.type = type;
        this.obj = obj;
    }
    public int type;
    public Object obj;
    public boolean isDeleted;
    public int days;
    /**
     * Equal only when both payloads are DayInTrip with non-null city lists of the same size whose
     * cn_title values match position by position. Two empty lists compare equal. type, isDeleted
     * and days are ignored. Any other payload compares unequal, even to itself.
     */
    @Override
    public boolean equals(Object o) {
        boolean eq = false;
        if (!(o instanceof ElementObj) || !(((ElementObj) o).obj instanceof DayInTrip) || !(obj instanceof DayInTrip)) {
            return false;
        }
        DayInTrip dayInTrip1 = (DayInTrip) ((ElementObj) o).obj;
        DayInTrip dayInTrip2 = (DayInTrip) obj;
        if (dayInTrip1.cities != null && dayInTrip2.cities != null && dayInTrip1.cities.size() == dayInTrip2.cities.size()) {
            for (int i = 0; i < dayInTrip1.cities.size(); i++) {
                CityInfo end = dayInTrip1.cities.get(i);
                String cn_title = end.cn_title;
                // A null cn_title on this object's city throws NullPointerException here; a null
                // title on the other side just compares unequal.
                if (!dayInTrip2.cities.get(i).cn_title.equals(cn_title)) {
                    return false;
                }
            }
            return true;
        }
        return eq;
    }
}
