// Stand-in for the Baidu location SDK's Address (not the real library): the address of a fix.
package com.baidu.location;

public class Address {
    public final String city;

    Address(String city) {
        this.city = city;
    }
}
