/*
 * Hospital detail: name, address, coordinates kept as text, a numeric distance, business hours, a
 * map field and a list of picture entries.
 */
package com.zenvonex.official.entity;

import java.util.ArrayList;

public class HospitalDetailInfo {

    public String name;

    public String address;

    public String latitude;

    public String longitude;

    public double distance;

    public String businessHours;

    public String hospMap;

    public ArrayList<String>hospPic;
}
