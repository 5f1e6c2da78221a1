/*
 * A trip record with its start and end cities, time range, participants and days. Equality is by
 * id alone, and copying goes through Java serialization, so every object the trip references must
 * be Serializable for a copy to succeed.
 */
package com.renrolin.upintech.travel.bean;

import com.renrolin.upintech.common.base.BaseBean;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.List;

public class TripInfo extends BaseBean implements Serializable, Cloneable {

    public String id;
    public String cn_title;
    public CityInfo start_city;
    public CityInfo end_city;
    public String start_time;
    public String end_time;
    public String conversation_id;
    public int status;
    public String user_id;
    public List<ChatUser> participants;
    public List<DayInTrip> dayintrips;

    @Override
    public boolean equals(Object another) {
        if (!(another instanceof TripInfo)) {
            return false;
        }
        TripInfo other = (TripInfo) another;
        // A null id on either side gives false. TripStore.updateTrip relies on this comparison to
        // find the stored copy of a trip.
        if ((this.id != null) && (other.id != null)) {
            return this.id.equals(other.id);
        } else {
            return false;
        }
    }

    @Override
    protected Object clone() throws CloneNotSupportedException {
        // The result of super.clone() is discarded. The object returned is the one deserialized
        // below, so it shares no references with this trip.
        super.clone();// call the superclass's clone method
        Object  obj=null;
        try {
            //序列化
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            ObjectOutputStream oos = new ObjectOutputStream(bos);
            oos.writeObject(this);//序列化
            //反序列化
            ByteArrayInputStream bis = new ByteArrayInputStream(bos.toByteArray());
            ObjectInputStream ois = new ObjectInputStream(bis);
            obj = ois.readObject();//反序列化
        }
        catch (Exception e) {
           // Any serialization failure is only printed, and null is returned.
           e.printStackTrace();
        }
        return obj;
    }
    //深度clone对象
    public Object deepClone(){
        // Wraps clone so callers need not catch CloneNotSupportedException. Callers must still
        // expect null when copying fails.
        Object b=null;
        try {
            b = clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return b;
    }
}
