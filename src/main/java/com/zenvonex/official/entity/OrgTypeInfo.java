/*
 * Serializable organization type code and name, plus a checked selection flag.
 */
package com.zenvonex.official.entity;

import java.io.Serializable;

public class OrgTypeInfo implements Serializable {
    public String orgTypeCode;
    public String orgTypeName;
    public boolean checked;
}
