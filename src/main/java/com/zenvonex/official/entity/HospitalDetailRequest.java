/*
 * Serializable request with an organisation code and the caller's latitude and longitude as
 * doubles.
 */
package com.zenvonex.official.entity;

import java.io.Serializable;

public class HospitalDetailRequest implements Serializable{


    public String orgCode;

    public double latitude;

    public double longitude;
}
